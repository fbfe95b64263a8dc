// Stand-in for the app's backend: sync. The guest sync stores a guest's cars with everything
// under them in the account; the account sync applies the app's new, updated and deleted records
// (a later timestamp wins) and answers with what the server holds that the app has not seen.
package de.lanvivex.club.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import de.lanvivex.club.stub.Http.Req;
import de.lanvivex.club.stub.Store.Ent;
import de.lanvivex.club.stub.Store.User;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Sync {
    /** Spending kinds under their names in the sync bodies. */
    private static final Map<String, String> SYNC_KINDS = Map.of("details", "detail", "oil", "oil", "other", "other", "fuel", "gas");
    private static final Map<String, String> GUEST_KINDS = Map.of("detail_spendings", "detail", "oil_spendings", "oil",
            "other_spendings", "other", "gas_spendings", "gas");

    private final Store store;
    private final Accounts accounts;
    private final Cars cars;
    private final Spendings spendings;
    private final Reminders reminders;

    Sync(Store store, Accounts accounts, Cars cars, Spendings spendings, Reminders reminders) {
        this.store = store;
        this.accounts = accounts;
        this.cars = cars;
        this.spendings = spendings;
        this.reminders = reminders;
    }

    void routes(Http.Router r) {
        r.add("POST", "/api/user/sync/guest", this::guest);
        r.add("POST", "/api/user/sync", this::sync);
    }

    private interface Step {
        void run();
    }

    /** Runs one record's step; a record the server refuses is left out and logged. */
    private static void each(String what, Step step) {
        try {
            step.run();
        } catch (Http.ApiError e) {
            System.out.println("[stub] sync skipped " + what + ": " + e.getMessage());
        }
    }

    private Http.Reply guest(Req q) {
        User u = q.user();
        List<JsonObject> carsOut = new ArrayList<>(), remindersOut = new ArrayList<>();
        Map<String, List<JsonObject>> spent = new LinkedHashMap<>();
        GUEST_KINDS.keySet().forEach(k -> spent.put(k, new ArrayList<>()));
        List<Ent> created = new ArrayList<>();
        for (JsonElement e : Json.array(q.json(), "cars")) {
            JsonObject req = e.getAsJsonObject().deepCopy();
            if (!Json.array(req, "mileage_history").isEmpty()) req.remove("mileage");
            each("car", () -> {
                Ent car = cars.createCar(u, req);
                created.add(car);
                for (JsonElement m : Json.array(req, "mileage_history")) each("mileage", () -> cars.addMileage(car, m.getAsJsonObject(), "guest_sync"));
                GUEST_KINDS.forEach((key, kind) -> {
                    for (JsonElement s : Json.array(req, key)) {
                        each(kind, () -> spent.get(key).add(spendings.api(spendings.create(u, kind, s.getAsJsonObject(), car.id))));
                    }
                });
                for (JsonElement r : Json.array(req, "reminders")) {
                    each("reminder", () -> remindersOut.add(reminders.api(reminders.create(u, r.getAsJsonObject(), car.id))));
                }
            });
        }
        for (Ent car : created) carsOut.add(cars.carApi(car));
        JsonObject out = Json.obj("cars", carsOut);
        spent.forEach((k, v) -> out.add(k, Json.arr(v)));
        out.add("reminders", Json.arr(remindersOut));
        return Http.ok(out);
    }

    /** Epoch seconds or milliseconds, read as milliseconds. */
    private static long millis(Long t) {
        if (t == null) return 0;
        return t < 100_000_000_000L ? t * 1000 : t;
    }

    private Http.Reply sync(Req q) {
        User u = q.user();
        JsonObject b = q.json();
        long since = millis(Json.lng(b, "datetime"));
        JsonObject fresh = Json.object(b, "new"), changed = Json.object(b, "updated"), deleted = Json.object(b, "deleted");
        Set<Long> touched = new HashSet<>();
        Map<Long, Long> carIds = new HashMap<>();
        List<Ent> created = new ArrayList<>(), updated = new ArrayList<>();
        List<Long> removed = new ArrayList<>();

        // new records; spendings, mileage and reminders may name a car by the id the app gave it
        Set<Long> carsWithHistory = new HashSet<>();
        for (JsonElement m : Json.array(fresh, "mileage_histories")) {
            Long car = Json.lng(m.getAsJsonObject(), "car_id");
            if (car != null) carsWithHistory.add(car);
        }
        for (JsonElement e : Json.array(fresh, "cars")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject data = Json.object(item, "data") == null ? new JsonObject() : Json.object(item, "data").deepCopy();
            Long local = Json.lng(item, "server_id");
            if (local != null && carsWithHistory.contains(local)) data.remove("mileage");
            each("car", () -> {
                Ent car = cars.createCar(u, data);
                if (local != null) carIds.put(local, car.id);
                created.add(car);
            });
        }
        for (JsonElement e : Json.array(fresh, "mileage_histories")) {
            JsonObject item = e.getAsJsonObject();
            each("mileage", () -> touched.add(cars.addMileage(car(u, carIds, Json.lng(item, "car_id")), Json.object(item, "data"), "sync").id));
        }
        JsonObject freshSpendings = Json.object(fresh, "spendings");
        SYNC_KINDS.forEach((key, kind) -> {
            for (JsonElement e : Json.array(freshSpendings, key)) {
                JsonObject data = Json.object(e.getAsJsonObject(), "data");
                each(kind, () -> created.add(spendings.create(u, kind, data, car(u, carIds, Json.lng(data, "car_id")).id)));
            }
        });
        for (JsonElement e : Json.array(fresh, "reminders")) {
            JsonObject data = Json.object(e.getAsJsonObject(), "data");
            each("reminder", () -> created.add(reminders.create(u, data, car(u, carIds, Json.lng(data, "car_id")).id)));
        }

        // updated records: the app's copy is applied unless the server's is newer
        for (JsonElement e : Json.array(changed, "cars")) update(u, e.getAsJsonObject(), updated, removed, "car");
        JsonObject changedSpendings = Json.object(changed, "spendings");
        SYNC_KINDS.forEach((key, kind) -> {
            for (JsonElement e : Json.array(changedSpendings, key)) update(u, e.getAsJsonObject(), updated, removed, kind);
        });
        for (JsonElement e : Json.array(changed, "reminders")) update(u, e.getAsJsonObject(), updated, removed, "reminder");
        JsonObject profile = Json.object(changed, "profile");
        if (profile != null && millis(Json.lng(profile, "timestamp")) >= u.updated) {
            each("profile", () -> accounts.applyProfile(u, Json.object(profile, "data") == null ? new JsonObject() : Json.object(profile, "data")));
        }

        // deleted records
        for (String key : new String[]{"cars", "spendings", "reminders", "mileage_histories"}) {
            for (JsonElement e : Json.array(deleted, key)) {
                Ent ent = store.ents.get(e.getAsLong());
                if (ent == null || ent.userId != u.id) continue;
                switch (ent.kind) {
                    case "car" -> cars.deleteCar(ent);
                    case "mileage" -> cars.deleteMileage(ent);
                    case "reminder" -> store.remove(ent);
                    default -> spendings.delete(ent);
                }
                removed.add(ent.id);
            }
        }

        // what the server holds that the app has not seen since its last sync
        for (Ent e : created) touched.add(e.id);
        for (Ent e : updated) touched.add(e.id);
        for (Ent e : store.ents.values()) {
            if (e.userId != u.id || touched.contains(e.id) || e.kind.equals("mileage")) continue;
            if (e.created > since) created.add(e);
            else if (e.updated > since) updated.add(e);
        }
        for (Store.Gone g : store.gone) {
            if (g.userId() == u.id && g.at() > since && !removed.contains(g.id())) removed.add(g.id());
        }
        created.removeIf(e -> !store.ents.containsKey(e.id));
        updated.removeIf(e -> !store.ents.containsKey(e.id));

        JsonObject histories = new JsonObject();
        for (Ent car : store.list("car", u.id, null)) {
            histories.add(String.valueOf(car.id), Json.arr(cars.mileage(car).stream().map(cars::mileageApi).toList()));
        }
        JsonObject newOut = section(created);
        newOut.add("mileage_histories", histories);
        JsonObject updatedOut = section(updated);
        boolean profileChanged = profile != null || u.updated > since;
        updatedOut.add("profile", profileChanged ? accounts.userApi(u, false) : null);
        JsonObject deletedOut = Json.obj("cars", new ArrayList<Long>(), "spendings", new ArrayList<Long>(),
                "reminders", new ArrayList<Long>(), "mileage_histories", new ArrayList<Long>());
        for (Long id : removed) {
            String kind = kindOfGone(id);
            String key = kind.equals("car") ? "cars" : kind.equals("reminder") ? "reminders" : kind.equals("mileage") ? "mileage_histories" : "spendings";
            deletedOut.getAsJsonArray(key).add(id);
        }
        return Http.ok(Json.obj("new", newOut, "updated", updatedOut, "deleted", deletedOut));
    }

    private String kindOfGone(long id) {
        for (Store.Gone g : store.gone) if (g.id() == id) return g.kind();
        return "spending";
    }

    /** A car named by its server id, or by the id the app gave it in this sync's new cars. */
    private Ent car(User u, Map<Long, Long> carIds, Long id) {
        if (id == null) throw Http.error(422, "car_id", "The car_id field is required.");
        return store.get(carIds.getOrDefault(id, id), u.id, "car");
    }

    private void update(User u, JsonObject item, List<Ent> updated, List<Long> removed, String kind) {
        Long id = Json.lng(item, "server_id");
        JsonObject data = Json.object(item, "data");
        Ent ent = id == null ? null : store.ents.get(id);
        if (ent == null || ent.userId != u.id || !ent.kind.equals(kind) || data == null) {
            if (id != null && store.gone.stream().anyMatch(g -> g.id() == id && g.userId() == u.id)) removed.add(id);
            return;
        }
        if (millis(Json.lng(item, "timestamp")) >= ent.updated) {
            each(kind, () -> {
                switch (kind) {
                    case "car" -> cars.updateCar(ent, data);
                    case "reminder" -> reminders.update(ent, data);
                    default -> spendings.update(ent, data);
                }
            });
        }
        updated.add(ent);
    }

    /** Records grouped as the sync reply lists them. */
    private JsonObject section(List<Ent> ents) {
        List<JsonObject> carList = new ArrayList<>(), reminderList = new ArrayList<>();
        Map<String, List<JsonObject>> byKind = new LinkedHashMap<>();
        SYNC_KINDS.keySet().forEach(k -> byKind.put(k, new ArrayList<>()));
        for (Ent e : ents) {
            switch (e.kind) {
                case "car" -> carList.add(cars.carApi(e));
                case "reminder" -> reminderList.add(reminders.api(e));
                default -> SYNC_KINDS.forEach((key, kind) -> {
                    if (kind.equals(e.kind)) byKind.get(key).add(spendings.api(e));
                });
            }
        }
        JsonObject spent = new JsonObject();
        byKind.forEach((k, v) -> spent.add(k, Json.arr(v)));
        return Json.obj("cars", carList, "spendings", spent, "reminders", reminderList);
    }
}
