// Stand-in for the app's backend: reminders (list with type filters, add, read, update, delete);
// the due date and the expired flag are worked out from the stored reminder and the car's mileage.
package de.lanvivex.club.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import de.lanvivex.club.stub.Http.Req;
import de.lanvivex.club.stub.Store.Ent;
import de.lanvivex.club.stub.Store.User;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Reminders {
    /** Reminder type codes and their names: custom, detail, oil, other. */
    private static final Map<Integer, String> TYPES = Map.of(0, "custom", 1, "detail", 2, "oil", 4, "other");

    private final Store store;

    Reminders(Store store) {
        this.store = store;
    }

    void routes(Http.Router r) {
        r.add("GET", "/api/reminders", this::list);
        r.add("POST", "/api/reminders", q -> Http.data(Json.obj("id", create(q.user(), q.json(), null).id)));
        r.add("GET", "/api/reminders/{reminder_id}", q -> Http.data(api(reminder(q))));
        r.add("PUT", "/api/reminders/{reminder_id}", q -> {
            update(reminder(q), q.json());
            return Http.status(true);
        });
        r.add("DELETE", "/api/reminders/{reminder_id}", q -> {
            store.remove(reminder(q));
            return Http.status(true);
        });
    }

    private Ent reminder(Req q) {
        return store.get(q.id("reminder_id"), q.user().id, "reminder");
    }

    private Http.Reply list(Req q) {
        Long carId = q.qLong("car_id");
        if (carId == null) throw Http.error(422, "car_id", "The car_id field is required.");
        Ent car = store.get(carId, q.user().id, "car");
        Long type = q.qLong("type");
        List<Ent> all = store.list("reminder", car.userId, car.id);
        Map<Integer, String> present = new TreeMap<>();
        List<JsonObject> out = new ArrayList<>();
        all.sort(Comparator.comparingLong(e -> e.id));
        for (Ent e : all) {
            int t = Json.integer(e.body, "type");
            present.put(t, TYPES.get(t));
            if (type == null || type == t) out.add(api(e));
        }
        List<JsonObject> filters = new ArrayList<>();
        present.forEach((id, name) -> filters.add(Json.obj("id", id, "value", name)));
        return Http.data(Json.obj("filters", filters, "reminders", out));
    }

    Ent create(User u, JsonObject req, Long carId) {
        Long id = carId != null ? carId : Json.lng(req, "car_id");
        if (id == null) throw Http.error(422, "car_id", "The car_id field is required.");
        Ent car = store.get(id, u.id, "car");
        return store.add("reminder", u.id, car.id, normalize(req));
    }

    void update(Ent e, JsonObject req) {
        Long carId = Json.lng(req, "car_id");
        if (carId != null && carId != e.carId) e.carId = store.get(carId, e.userId, "car").id;
        e.body = normalize(req);
        e.updated = System.currentTimeMillis();
    }

    private JsonObject normalize(JsonObject req) {
        JsonObject b = req.deepCopy();
        b.remove("car_id");
        Integer type = Json.integer(b, "type");
        if (type == null || !TYPES.containsKey(type)) throw Http.error(422, "type", "The type must be one of 0, 1, 2, 4.");
        if (type == 0 && (Json.str(b, "custom") == null || Json.str(b, "custom").isBlank())) {
            throw Http.error(422, "custom", "A custom reminder needs a title.");
        }
        if (Json.lng(b, "created") == null) b.addProperty("created", Store.nowSec());
        Integer priority = Json.integer(b, "priority");
        if (priority == null || priority < 1) b.addProperty("priority", 1);
        Long period = Json.lng(b, "period_id");
        if (period != null && store.period(period) == null) throw Http.error(422, "period_id", "The selected period is invalid.");
        if (!b.has("photos") && b.has("files")) b.add("photos", b.get("files"));
        return b;
    }

    /** The ReminderAPI shape; due by date, by a period after creation, by odometer or by distance. */
    JsonObject api(Ent e) {
        JsonObject b = e.body;
        JsonObject period = store.period(Json.lng(b, "period_id"));
        long created = Json.lng(b, "created");
        Long due = Json.lng(b, "date", "date_expired");
        if (due == null && period != null) due = created + Json.lng(period, "millis") / 1000;
        Ent car = store.ents.get(e.carId);
        int carMileage = car == null || Json.integer(car.body, "mileage") == null ? 0 : Json.integer(car.body, "mileage");
        int mileage = Json.integer(b, "mileage") == null ? 0 : Json.integer(b, "mileage");
        Integer odometer = Json.integer(b, "odometer_data"), interval = Json.integer(b, "distance_interval");
        boolean expired = (due != null && due <= Store.nowSec())
                || (odometer != null && odometer > 0 && carMileage >= odometer)
                || (interval != null && interval > 0 && carMileage >= mileage + interval);
        List<JsonObject> photos = new ArrayList<>();
        for (JsonElement p : Json.array(b, "photos")) {
            if (p.isJsonPrimitive() && !p.getAsString().isBlank()) photos.add(Cars.file(p.getAsString()));
        }
        JsonObject o = Json.obj("id", e.id);
        Json.copy(b, o, "type", "category_id", "sub_category_id");
        o.addProperty("car_id", e.carId);
        o.addProperty("is_repeat", Boolean.TRUE.equals(Json.bool(b, "is_repeat")));
        o.addProperty("mileage", mileage);
        o.addProperty("created", created);
        Json.copy(b, o, "odometer_data", "distance_interval", "period_id");
        o.add("period", period == null ? null : Json.copy(period, new JsonObject(), "id", "alias", "millis", "title"));
        o.add("date_expired", Json.el(due));
        o.add("priority", b.get("priority"));
        Json.copy(b, o, "custom");
        o.addProperty("is_expired", expired);
        o.addProperty("is_completed", Boolean.TRUE.equals(Json.bool(b, "is_completed")));
        Json.copy(b, o, "notes");
        o.add("photos", Json.arr(photos));
        return o;
    }
}
