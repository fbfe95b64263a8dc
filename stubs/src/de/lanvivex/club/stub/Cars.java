// Stand-in for the app's backend: the car catalogue (makers, model groups, engines, lookup by
// registration number), the user's cars (list, add, read, update, photos, delete, default, main)
// and their mileage history.
package de.lanvivex.club.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import de.lanvivex.club.stub.Http.Req;
import de.lanvivex.club.stub.Store.Ent;
import de.lanvivex.club.stub.Store.User;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Cars {
    private static final String[] CAR_FIELDS = {"car_engine_id", "fuel_type", "engine_type", "engine_capacity", "name",
            "color", "issue_year", "purchase_year", "vin_number", "registration_number", "mileage_units", "maker_title",
            "maker_logo", "model_title", "car_photo", "image", "maker_id", "model_id"};
    private static final String DEFAULT_CREATED = "2024-01-01 00:00:00";

    private final Store store;

    Cars(Store store) {
        this.store = store;
    }

    void routes(Http.Router r) {
        r.add("GET", "/api/cars/makers", this::makers);
        r.add("GET", "/api/cars/groups-with-models", this::groups);
        r.add("GET", "/api/cars/models/{model_id}/engines", this::engines);
        r.add("GET", "/api/cars/by-number/{reg_number}", this::byNumber);
        r.add("GET", "/api/user/cars", q -> Http.data(Json.arr(store.list("car", q.user().id, null).stream().map(this::carApi).toList())));
        r.add("POST", "/api/user/cars", q -> Http.data(carApi(createCar(q.user(), q.json()))));
        r.add("GET", "/api/user/cars/main", this::mainCar);
        r.add("GET", "/api/user/cars/{car_id}", q -> Http.data(carApi(car(q))));
        r.add("PUT", "/api/user/cars/{car_id}", q -> {
            updateCar(car(q), q.json());
            return Http.status(true);
        });
        r.add("DELETE", "/api/user/cars/{car_id}", q -> {
            deleteCar(car(q));
            return Http.status(true);
        });
        r.add("GET", "/api/user/cars/{car_id}/default", q -> {
            setMain(car(q));
            return Http.status(true);
        });
        r.add("GET", "/api/user/cars/{car_id}/mileage", q -> Http.data(Json.arr(mileage(car(q)).stream()
                .sorted(Comparator.comparing((Ent m) -> Json.num(m.body, "date")).thenComparing(m -> m.id).reversed())
                .map(this::mileageApi).toList())));
        r.add("POST", "/api/user/cars/{car_id}/mileage", q -> {
            addMileage(car(q), q.json(), "mileage");
            return Http.status(true);
        });
        r.add("DELETE", "/api/garage/delete-mileage/{history_id}", q -> {
            deleteMileage(store.get(q.id("history_id"), q.user().id, "mileage"));
            return Http.status(true);
        });
    }

    private Ent car(Req q) {
        return store.get(q.id("car_id"), q.user().id, "car");
    }

    // ---- catalogue

    private Http.Reply makers(Req q) {
        List<JsonObject> list = new ArrayList<>(store.makers.values());
        String sort = q.q("sort") == null ? "rating" : q.q("sort");
        Comparator<JsonObject> byTitle = Comparator.comparing(m -> Json.str(m, "title"), String.CASE_INSENSITIVE_ORDER);
        list.sort(sort.equalsIgnoreCase("rating") ? Comparator.comparing((JsonObject m) -> -Json.num(m, "rating")).thenComparing(byTitle)
                : sort.equalsIgnoreCase("desc") ? byTitle.reversed() : byTitle);
        List<JsonObject> out = list.stream().map(m -> Json.obj("id", Json.lng(m, "id"), "alias", Json.str(m, "alias"),
                "title", Json.str(m, "title"), "rating", Json.integer(m, "rating"), "title_formatted", Json.str(m, "title"),
                "image_url", store.url(Json.str(m, "image")))).toList();
        return Http.ok(Json.obj("data", out, "meta", Http.meta(1, Math.max(1, out.size()), out.size(), store.root + "api/cars/makers")));
    }

    private Http.Reply groups(Req q) {
        Long maker = q.qLong("maker");
        if (maker == null) throw Http.error(422, "maker", "The maker field is required.");
        if (!store.makers.containsKey(maker)) throw Http.error(404, "maker", "Maker not found.");
        boolean desc = "desc".equalsIgnoreCase(q.q("sort"));
        Comparator<JsonObject> byTitle = Comparator.comparing(o -> Json.str(o, "title"), String.CASE_INSENSITIVE_ORDER);
        if (desc) byTitle = byTitle.reversed();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : store.groups.values()) {
            if (Json.lng(g, "maker_id").longValue() != maker) continue;
            List<JsonObject> children = new ArrayList<>();
            for (JsonElement e : Json.array(g, "models")) {
                JsonObject m = e.getAsJsonObject();
                children.add(Json.obj("id", Json.lng(m, "id"), "model_group_id", Json.lng(g, "id"), "parent_alias", Json.str(g, "alias"),
                        "alias", Json.str(m, "alias"), "title", Json.str(m, "title"), "title_formatted", Json.str(m, "title"),
                        "created_at", DEFAULT_CREATED));
            }
            children.sort(byTitle);
            out.add(Json.obj("id", Json.lng(g, "id"), "alias", Json.str(g, "alias"), "title", Json.str(g, "title"), "maker_id", maker,
                    "image", store.url(Json.str(g, "image")), "created_at", DEFAULT_CREATED,
                    "big_image", store.url(Json.str(g, "big_image")), "children", children));
        }
        out.sort(byTitle);
        return Http.data(out);
    }

    private Http.Reply engines(Req q) {
        long model = q.id("model_id");
        if (!store.models.containsKey(model)) throw Http.error(404, "model_id", "Model not found.");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : store.engines.values()) if (Json.lng(e, "model_id") == model) out.add(engineApi(e));
        return Http.data(out);
    }

    private static String plate(String s) {
        return s.toUpperCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]", "");
    }

    private Http.Reply byNumber(Req q) {
        String wanted = plate(q.params.get("reg_number"));
        JsonObject numbers = Json.object(store.data, "registration_numbers");
        for (Map.Entry<String, JsonElement> n : numbers.entrySet()) {
            if (!wanted.isEmpty() && plate(n.getKey()).equals(wanted)) {
                JsonObject engine = store.engines.get(n.getValue().getAsLong());
                if (engine != null) return Http.data(engineApi(engine));
            }
        }
        throw Http.error(404, "reg_number", "No car found for this registration number.");
    }

    /** The EngineAPI shape: the engine with its model, model group and maker. */
    JsonObject engineApi(JsonObject e) {
        JsonObject model = store.models.get(Json.lng(e, "model_id"));
        JsonObject group = store.groups.get(Json.lng(model, "group_id"));
        JsonObject maker = store.makers.get(Json.lng(group, "maker_id"));
        String title = Json.str(e, "title");
        return Json.obj("id", Json.lng(e, "id"), "fuel_type", Json.str(e, "fuel_type"), "gasoline_type", Json.str(e, "gasoline_type"),
                "engine_capacity", Json.str(e, "engine_capacity"), "title", title,
                "title_formatted", Json.has(e, "title_formatted") ? Json.str(e, "title_formatted") : title, "alias", Json.str(e, "alias"),
                "maker_id", Json.lng(maker, "id"), "maker_logo", store.url(Json.str(maker, "image")), "maker_title", Json.str(maker, "title"),
                "model_id", Json.lng(model, "id"), "model_title", Json.str(group, "title") + " " + Json.str(model, "title"),
                "big_image", store.url(Json.str(group, "big_image")));
    }

    // ---- the user's cars

    /** Adds a car; catalogue fields come from its engine, and its first mileage opens the history. */
    Ent createCar(User u, JsonObject req) {
        JsonObject body = Json.obj("is_main", false);
        applyCar(body, req);
        if (Json.str(body, "name") == null || Json.str(body, "name").isBlank()) {
            String model = Json.str(body, "model_title");
            body.addProperty("name", model != null ? model : Json.str(body, "maker_title") != null ? Json.str(body, "maker_title") : "Car");
        }
        boolean hasMain = store.list("car", u.id, null).stream().anyMatch(c -> Boolean.TRUE.equals(Json.bool(c.body, "is_main")));
        Ent car = store.add("car", u.id, 0, body);
        car.carId = car.id;
        if (!hasMain || Boolean.TRUE.equals(Json.bool(req, "is_main"))) setMain(car);
        Integer mileage = Json.integer(req, "mileage");
        if (mileage != null && mileage > 0) {
            Long at = Json.lng(req, "mileage_last_update");
            addMileage(car, Json.obj("mileage", mileage, "date", at != null ? at : Store.nowSec()), "car");
        }
        return car;
    }

    /** Applies the fields a car request names; a changed mileage is recorded in the history. */
    void updateCar(Ent car, JsonObject req) {
        applyCar(car.body, req);
        Integer mileage = Json.integer(req, "mileage");
        if (mileage != null && mileage > 0 && !mileage.equals(Json.integer(car.body, "mileage"))) {
            addMileage(car, Json.obj("mileage", mileage, "date", Store.nowSec()), "car");
        }
        if (Boolean.TRUE.equals(Json.bool(req, "is_main"))) setMain(car);
        car.updated = System.currentTimeMillis();
    }

    private void applyCar(JsonObject body, JsonObject req) {
        Long engineId = Json.lng(req, "car_engine_id", "engine_id");
        if (engineId != null && engineId > 0) {
            JsonObject engine = store.engines.get(engineId);
            if (engine == null) throw Http.error(422, "car_engine_id", "The selected engine is invalid.");
            JsonObject api = engineApi(engine);
            body.addProperty("car_engine_id", engineId);
            Json.copy(api, body, "maker_id", "model_id", "maker_title", "model_title", "maker_logo");
            body.add("engine_type", api.get("title"));
            body.add("engine_capacity", api.get("engine_capacity"));
            body.add("fuel_type", api.get("fuel_type"));
        }
        for (String f : CAR_FIELDS) {
            if (!req.has(f) || f.equals("car_engine_id")) continue;
            if (engineId != null && engineId > 0 && req.get(f).isJsonNull()) continue;
            body.add(f, req.get(f));
        }
    }

    void setMain(Ent car) {
        for (Ent c : store.list("car", car.userId, null)) {
            boolean main = c == car;
            if (!Boolean.valueOf(main).equals(Json.bool(c.body, "is_main"))) {
                c.body.addProperty("is_main", main);
                c.updated = System.currentTimeMillis();
            }
        }
    }

    private Http.Reply mainCar(Req q) {
        for (Ent c : store.list("car", q.user().id, null)) {
            if (Boolean.TRUE.equals(Json.bool(c.body, "is_main"))) return Http.data(carApi(c));
        }
        return Http.data(null);
    }

    /** Deletes a car with its mileage, spendings and reminders; another car becomes the main one. */
    void deleteCar(Ent car) {
        for (Ent e : new ArrayList<>(store.ents.values())) if (e.carId == car.id) store.remove(e);
        if (Boolean.TRUE.equals(Json.bool(car.body, "is_main"))) {
            store.list("car", car.userId, null).stream().findFirst().ifPresent(this::setMain);
        }
    }

    /** The CarAPI shape. */
    JsonObject carApi(Ent car) {
        JsonObject b = car.body;
        String image = Json.str(b, "image");
        boolean userImage = image != null && !image.isBlank();
        JsonObject model = store.models.get(Json.lng(b, "model_id") == null ? -1L : Json.lng(b, "model_id"));
        String fallback = model == null ? null : store.url(Json.str(store.groups.get(Json.lng(model, "group_id")), "big_image"));
        String shown = userImage ? image : fallback;
        List<JsonObject> photos = new ArrayList<>();
        for (JsonElement p : Json.array(b, "car_photo")) {
            if (p.isJsonPrimitive() && !p.getAsString().isBlank()) photos.add(file(p.getAsString()));
        }
        JsonObject o = Json.copy(b, Json.obj("id", car.id), "fuel_type", "engine_type", "engine_capacity", "name", "color",
                "issue_year", "purchase_year", "vin_number", "registration_number", "is_main");
        o.add("car_photo", Json.arr(photos));
        o.addProperty("created_at", car.created / 1000);
        Json.copy(b, o, "mileage", "mileage_units", "maker_title", "maker_logo", "model_title", "mileage_last_update");
        o.add("image", shown == null ? null : file(shown));
        o.addProperty("is_user_image", userImage);
        o.addProperty("engine_id", Json.lng(b, "car_engine_id") == null ? 0 : Json.lng(b, "car_engine_id"));
        o.addProperty("maker_id", Json.lng(b, "maker_id") == null ? 0 : Json.lng(b, "maker_id"));
        o.addProperty("model_id", Json.lng(b, "model_id") == null ? 0 : Json.lng(b, "model_id"));
        return o;
    }

    /** The FileAPI shape of a stored URL. */
    static JsonObject file(String url) {
        return Json.obj("source", url, "thumbnail", url);
    }

    // ---- mileage history

    List<Ent> mileage(Ent car) {
        return store.list("mileage", car.userId, car.id);
    }

    JsonObject mileageApi(Ent m) {
        return Json.obj("id", m.id, "mileage", Json.integer(m.body, "mileage"), "created_at", Json.lng(m.body, "date"));
    }

    Ent addMileage(Ent car, JsonObject req, String from) {
        Integer value = Json.integer(req, "mileage");
        if (value == null || value < 0) throw Http.error(422, "mileage", "The mileage field is required.");
        Long date = Json.lng(req, "date");
        Ent m = store.add("mileage", car.userId, car.id, Json.obj("mileage", value, "date", date == null ? Store.nowSec() : date,
                "added_from", Json.str(req, "added_from") != null ? Json.str(req, "added_from") : from));
        recompute(car);
        return m;
    }

    void deleteMileage(Ent m) {
        store.remove(m);
        Ent car = store.ents.get(m.carId);
        if (car != null) recompute(car);
    }

    /** The car's mileage is its latest history entry. */
    void recompute(Ent car) {
        mileage(car).stream().max(Comparator.comparing((Ent m) -> Json.num(m.body, "date")).thenComparing(m -> m.id)).ifPresent(last -> {
            car.body.add("mileage", last.body.get("mileage"));
            car.body.add("mileage_last_update", last.body.get("date"));
            car.updated = System.currentTimeMillis();
        });
    }
}
