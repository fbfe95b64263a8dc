// Stand-in for the app's backend: spendings of the four kinds (fuel "gas", oil, parts "detail",
// other): add, read, update, delete, per-kind and all-items lists with paging and periods, and the
// statistics computed from what is stored (per kind, overall, oil overfill).
package de.lanvivex.club.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import de.lanvivex.club.stub.Http.Req;
import de.lanvivex.club.stub.Store.Ent;
import de.lanvivex.club.stub.Store.User;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class Spendings {
    /** History type codes: 1 detail, 2 oil, 3 gas, 4 other. */
    static final List<String> CODES = List.of("", "detail", "oil", "gas", "other");
    /** Volume field name inside the shared list items; the model reads it with a Cyrillic "о". */
    private static final String VOLUME_UNIT_ALT = "v\u043elume_unit";

    private final Store store;
    private final Cars cars;

    Spendings(Store store, Cars cars) {
        this.store = store;
        this.cars = cars;
    }

    void routes(Http.Router r) {
        r.add("GET", "/api/spendings/items/all", this::history);
        r.add("GET", "/api/spendings/items/{kind}", this::kindItems);
        r.add("GET", "/api/spendings/statistic/category", this::categoryStatistic);
        r.add("GET", "/api/spendings/statistic/oil/overfill/{car_id}", this::overfill);
        r.add("GET", "/api/statistic/all/{car_id}", this::general);
        r.add("GET", "/api/spendings/gas", q -> {
            Ent car = car(q, q.qLong("car_id"));
            return Http.data(list(car, "gas", null, null).stream().sorted(newestFirst()).map(this::api).toList());
        });
        for (String kind : Store.SPENDING_KINDS) {
            r.add("POST", "/api/spendings/" + kind, q -> saved(create(q.user(), kind, q.json(), null)));
            r.add("PUT", "/api/spendings/" + kind + "/{spending_id}", q ->
                    saved(update(store.get(q.id("spending_id"), q.user().id, kind), q.json())));
            r.add("GET", "/api/spendings/" + kind + "/{spending_id}", q ->
                    Http.data(api(store.get(q.id("spending_id"), q.user().id, kind))));
        }
        r.add("DELETE", "/api/spendings/{spending_id}", q -> {
            delete(store.get(q.id("spending_id"), q.user().id, Store.SPENDING_KINDS.toArray(new String[0])));
            return Http.status(true);
        });
    }

    private Ent car(Req q, Long carId) {
        if (carId == null) throw Http.error(422, "car_id", "The car_id field is required.");
        return store.get(carId, q.user().id, "car");
    }

    private static Http.Reply saved(Ent s) {
        return Http.data(Json.obj("id", s.id, "mileage_id", s.mileageId));
    }

    // ---- storing

    /** Stores a spending of a kind for the request's car (or the given one). */
    Ent create(User u, String kind, JsonObject req, Long carId) {
        Long id = carId != null ? carId : Json.lng(req, "car_id", "user_car_id");
        if (id == null) throw Http.error(422, "car_id", "The car_id field is required.");
        Ent car = store.get(id, u.id, "car");
        JsonObject body = normalize(kind, req);
        Ent s = store.add(kind, u.id, car.id, body);
        linkMileage(s, req);
        return s;
    }

    Ent update(Ent s, JsonObject req) {
        Long carId = Json.lng(req, "car_id", "user_car_id");
        if (carId != null && carId != s.carId) s.carId = store.get(carId, s.userId, "car").id;
        s.body = normalize(s.kind, req);
        s.updated = System.currentTimeMillis();
        linkMileage(s, req);
        return s;
    }

    void delete(Ent s) {
        store.remove(s);
        if (s.mileageId != null && store.ents.values().stream().noneMatch(o -> s.mileageId.equals(o.mileageId))) {
            Ent m = store.ents.get(s.mileageId);
            if (m != null) cars.deleteMileage(m);
        }
    }

    /** The request's fields with the server's defaults: a date, ids for item rows, names from the catalogue. */
    private JsonObject normalize(String kind, JsonObject req) {
        JsonObject b = req.deepCopy();
        b.remove("car_id");
        b.remove("mileage_id");
        if (Json.lng(b, "date") == null) b.addProperty("date", Store.nowSec());
        switch (kind) {
            case "gas" -> {
                Double filled = Json.dbl(b, "filled"), total = Json.dbl(b, "total_price");
                if (filled == null || filled <= 0) throw Http.error(422, "filled", "The filled field must be greater than 0.");
                if (Json.dbl(b, "price_per_unit") == null && total != null) b.addProperty("price_per_unit", round(total / filled));
                Long fuelId = Json.lng(b, "fuel_id");
                if (Json.str(b, "fuel") == null && fuelId != null) b.addProperty("fuel", store.catalogueTitle("gas_data", fuelId, "en"));
            }
            case "other", "detail" -> {
                String rows = kind.equals("other") ? "spendings_info" : "details_info";
                JsonArray items = Json.array(b, rows);
                if (items.isEmpty() && (kind.equals("other") || Json.num(b, "service_price") <= 0)) {
                    throw Http.error(422, rows, "At least one item is required.");
                }
                for (JsonElement e : items) {
                    JsonObject row = e.getAsJsonObject();
                    if (Json.lng(row, "id") == null || Json.lng(row, "id") <= 0) row.addProperty("id", store.nextId());
                    if (kind.equals("other") && Json.str(row, "category_name") == null) {
                        Long cat = Json.lng(row, "category_id");
                        row.addProperty("category_name", cat == null ? null : store.catalogueTitle("other", cat, "en"));
                    }
                }
                b.add(rows, items);
            }
            default -> {
            }
        }
        return b;
    }

    /**
     * A spending with a mileage keeps one linked entry of its own in the car's mileage history: an
     * entry that another spending holds (a repeated or copied spending names it) is not taken.
     */
    private void linkMileage(Ent s, JsonObject req) {
        Ent car = store.ents.get(s.carId);
        Integer mileage = Json.integer(req, "mileage");
        Ent entry = s.mileageId == null ? null : store.ents.get(s.mileageId);
        Long asked = Json.lng(req, "mileage_id");
        if (entry == null && asked != null && store.ents.get(asked) != null && store.ents.get(asked).kind.equals("mileage")
                && store.ents.get(asked).carId == s.carId && store.ents.values().stream().noneMatch(o -> asked.equals(o.mileageId))) {
            entry = store.ents.get(asked);
        }
        if (mileage == null || mileage <= 0) {
            if (entry != null && s.mileageId != null) cars.deleteMileage(entry);
            s.mileageId = null;
            return;
        }
        if (entry == null || entry.carId != s.carId) {
            entry = cars.addMileage(car, Json.obj("mileage", mileage, "date", Json.lng(s.body, "date")), "spending_" + s.kind);
        } else {
            entry.body.addProperty("mileage", mileage);
            entry.body.add("date", s.body.get("date"));
            entry.updated = System.currentTimeMillis();
            cars.recompute(car);
        }
        s.mileageId = entry.id;
    }

    // ---- views

    /** The API shape of a stored spending of any kind. */
    JsonObject api(Ent s) {
        JsonObject b = s.body;
        User u = store.users.get(s.userId);
        JsonObject o = Json.obj("id", s.id, "user_car_id", s.carId, "date", Json.lng(b, "date"),
                "mileage", Json.integer(b, "mileage") == null ? 0 : Json.integer(b, "mileage"), "mileage_id", s.mileageId,
                "price_units", Json.str(b, "price_units") != null ? Json.str(b, "price_units") : u.currency);
        List<JsonObject> photos = new ArrayList<>();
        for (JsonElement p : Json.array(b, "spending_photos")) {
            if (p.isJsonPrimitive() && !p.getAsString().isBlank()) photos.add(Cars.file(p.getAsString()));
        }
        switch (s.kind) {
            case "gas" -> {
                o.addProperty("fill_units", orEmpty(Json.str(b, "fill_units")));
                o.addProperty("filled", Json.num(b, "filled"));
                o.addProperty("total_price", Json.num(b, "total_price"));
                Json.copy(b, o, "fuel_id", "fuel", "price_per_unit", "gas_station_name", "gas_station_address", "notes");
            }
            case "oil" -> {
                Json.copy(b, o, "is_full_bleed");
                o.addProperty("liters", Json.num(b, "liters"));
                o.addProperty("fill_units", orEmpty(Json.str(b, "fill_units")));
                o.add("price", Json.el(Json.dbl(b, "oil_price", "price")));
                Json.copy(b, o, "is_new_packing", "packing_price", "article", "name", "brand");
                o.add("oil_type", Json.el(oilTypeName(Json.str(b, "type", "oil_type"))));
                Json.copy(b, o, "specification", "viscocity", "is_online_store", "store_note", "store_name", "store_url",
                        "store_address", "is_self_service");
                o.addProperty("is_same_purchase_place", Boolean.TRUE.equals(Json.bool(b, "is_same_purchase_place")));
                Json.copy(b, o, "service_price", "service_name", "service_location", "notes");
                o.addProperty("image", photos.isEmpty() ? "" : photos.get(0).get("source").getAsString());
            }
            case "other" -> {
                o.add("spendings_info", Json.array(b, "spendings_info"));
                Json.copy(b, o, "notes");
            }
            default -> {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : Json.array(b, "details_info")) {
                    rows.add(Json.copy(e.getAsJsonObject(), new JsonObject(), "id", "category_id", "price", "purchase_info"));
                }
                o.add("details_info", Json.arr(rows));
                Json.copy(b, o, "is_self_service", "is_same_purchase_place");
                Double service = Json.dbl(b, "service_price");
                o.add("service_price", Json.el(service == null ? null : format(service)));
                Json.copy(b, o, "service_name", "service_location");
                o.addProperty("notes", orEmpty(Json.str(b, "notes")));
            }
        }
        o.add("spending_photos", Json.arr(photos));
        return o;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    static double round(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    static String format(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(round(v));
    }

    /**
     * The app sends an oil type by its catalogue key and shows oil_type as it comes: the name that
     * the catalogue of the app's type picker gives the key (a type not in it, as it was sent).
     */
    private String oilTypeName(String type) {
        JsonObject types = Json.object(Json.object(store.data, "spending_catalogue"), "oil_data/type");
        for (JsonElement e : Json.array(types, "en")) {
            if (Objects.equals(type, Json.str(e.getAsJsonObject(), "type_alias"))) return Json.str(e.getAsJsonObject(), "title");
        }
        return type;
    }

    /** What a spending cost in total, by kind. */
    static double total(Ent s) {
        JsonObject b = s.body;
        return switch (s.kind) {
            case "gas" -> Json.num(b, "total_price");
            case "oil" -> Json.num(b, "oil_price", "price") + Json.num(b, "packing_price") + Json.num(b, "service_price");
            case "other" -> rows(s).stream().mapToDouble(r -> Json.num(r, "price")).sum();
            default -> Json.num(b, "service_price") + rows(s).stream().mapToDouble(r -> Json.num(r, "price")).sum();
        };
    }

    private static List<JsonObject> rows(Ent s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Json.array(s.body, s.kind.equals("other") ? "spendings_info" : "details_info")) out.add(e.getAsJsonObject());
        return out;
    }

    private static long date(Ent s) {
        Long d = Json.lng(s.body, "date");
        return d == null ? 0 : d;
    }

    private static Comparator<Ent> newestFirst() {
        return Comparator.comparingLong(Spendings::date).thenComparingLong(s -> s.id).reversed();
    }

    /** The car's spendings of a kind, inside the period when one is given (epoch seconds, inclusive). */
    private List<Ent> list(Ent car, String kind, Long start, Long end) {
        List<Ent> out = new ArrayList<>();
        for (Ent s : store.list(kind, car.userId, car.id)) {
            long d = date(s);
            if ((start == null || d >= start) && (end == null || d <= end)) out.add(s);
        }
        return out;
    }

    private String rowTitle(Ent s, JsonObject row, String lang) {
        Long cat = Json.lng(row, "category_id");
        if (s.kind.equals("other")) {
            String t = cat == null ? null : store.catalogueTitle("other", cat, lang);
            return t != null ? t : Json.str(row, "category_name");
        }
        if (cat == null) return null;
        String t = store.catalogueTitle("subcategories", cat, lang);
        return t != null ? t : store.catalogueTitle("categories", cat, lang);
    }

    /** One list item; detail and other spendings give one item per row, filtered by category. */
    private List<JsonObject> items(Ent s, Long category, boolean perRow, String lang) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject b = s.body;
        String currency = Json.str(b, "price_units") != null ? Json.str(b, "price_units") : store.users.get(s.userId).currency;
        String firstPhoto = null;
        for (JsonElement p : Json.array(b, "spending_photos")) if (firstPhoto == null && p.isJsonPrimitive()) firstPhoto = p.getAsString();
        if (s.kind.equals("gas") || s.kind.equals("oil")) {
            if (category != null) return out;
            boolean gas = s.kind.equals("gas");
            out.add(item(s, total(s), currency, Json.str(b, "fill_units"), firstPhoto, format(Json.num(b, gas ? "filled" : "liters")),
                    Json.str(b, gas ? "gas_station_name" : "brand")));
            return out;
        }
        List<JsonObject> rows = rows(s);
        if (!perRow) {
            List<String> titles = new ArrayList<>();
            for (JsonObject row : rows) titles.add(rowTitle(s, row, lang));
            out.add(item(s, total(s), currency, null, firstPhoto, String.join(", ", titles), Json.str(b, "notes", "service_name")));
            return out;
        }
        for (JsonObject row : rows) {
            if (category != null && !category.equals(Json.lng(row, "category_id"))) continue;
            JsonObject info = Json.object(row, "purchase_info");
            out.add(item(s, Json.num(row, "price"), currency, null, firstPhoto, rowTitle(s, row, lang),
                    s.kind.equals("other") ? Json.str(b, "notes") : Json.str(info, "detail_name")));
        }
        return out;
    }

    private JsonObject item(Ent s, double price, String currency, String volume, String image, String title, String subtitle) {
        return Json.obj("id", s.id, "date", date(s), "mileage", Json.integer(s.body, "mileage") == null ? 0 : Json.integer(s.body, "mileage"),
                "total_currency", round(price), "currency_unit", currency, "volume_unit", volume, VOLUME_UNIT_ALT, volume,
                "type", CODES.indexOf(s.kind), "image", image, "title", title, "subtitle", subtitle);
    }

    // ---- lists

    /**
     * All kinds, newest first, one item per detail/other row; filters by type code, category and period.
     * The app's "page" is the number of items it already holds (0 first), and it stops asking once
     * last_page equals it: last_page is where the final batch starts.
     */
    private Http.Reply history(Req q) {
        Ent car = car(q, q.qLong("car_id"));
        Long type = q.qLong("type"), category = q.qLong("categories[]"), start = q.qLong("start"), end = q.qLong("end");
        int limit = Math.max(1, q.qInt("limit", 10)), offset = Math.max(0, q.qInt("page", 0));
        List<Ent> all = new ArrayList<>();
        for (String kind : Store.SPENDING_KINDS) all.addAll(list(car, kind, null, null));
        List<JsonObject> types = new ArrayList<>();
        Map<Long, String> categories = new LinkedHashMap<>();
        for (int code = 1; code < CODES.size(); code++) {
            String kind = CODES.get(code);
            if (all.stream().anyMatch(s -> s.kind.equals(kind))) types.add(Json.obj("id", code, "value", kind));
        }
        all.sort(newestFirst());
        List<JsonObject> items = new ArrayList<>();
        for (Ent s : all) {
            if (!s.kind.equals("gas") && !s.kind.equals("oil")) {
                for (JsonObject row : rows(s)) {
                    Long cat = Json.lng(row, "category_id");
                    if (cat != null) categories.putIfAbsent(cat, rowTitle(s, row, q.lang()));
                }
            }
            long d = date(s);
            if (type != null && CODES.indexOf(s.kind) != type) continue;
            if ((start != null && d < start) || (end != null && d > end)) continue;
            items.addAll(items(s, category, true, q.lang()));
        }
        List<JsonObject> cats = new ArrayList<>();
        categories.forEach((id, title) -> cats.add(Json.obj("category_id", id, "category_title", title == null ? "" : title)));
        JsonObject meta = Http.meta(1, limit, items.size(), store.root + "api/spendings/items/all");
        meta.addProperty("current_page", offset);
        meta.addProperty("last_page", Math.max(0, items.size() - 1) / limit * limit);
        return Http.ok(Json.obj("filterType", types, "filterCategories", cats, "data",
                offset >= items.size() ? List.of() : items.subList(offset, Math.min(items.size(), offset + limit)), "meta", meta));
    }

    /** One kind, one item per spending with its total, ordered by date. */
    private Http.Reply kindItems(Req q) {
        String kind = q.params.get("kind");
        if (!Store.SPENDING_KINDS.contains(kind)) throw Http.error(404, "kind", "Not found.");
        Ent car = car(q, q.qLong("car_id"));
        int limit = Math.max(1, q.qInt("limit", 10)), page = Math.max(1, q.qInt("page", 1));
        List<Ent> list = list(car, kind, q.qLong("start"), q.qLong("end"));
        list.sort("asc".equalsIgnoreCase(q.q("order_type")) ? newestFirst().reversed() : newestFirst());
        List<JsonObject> items = new ArrayList<>();
        for (Ent s : list) {
            for (JsonObject i : items(s, null, false, q.lang())) {
                i.addProperty("total_currency", format(i.get("total_currency").getAsDouble()));
                i.remove("type");
                items.add(i);
            }
        }
        return Http.ok(Json.obj("data", Http.page(items, page, limit),
                "meta", Http.meta(page, limit, items.size(), store.root + "api/spendings/items/" + kind)));
    }

    // ---- statistics

    /** Totals of one kind per month ("yyyy-MM") or per week of the month ("yyyy-MM W"), with figures. */
    private Http.Reply categoryStatistic(Req q) {
        Ent car = car(q, q.qLong("car_id"));
        String kind = q.q("type") == null ? "" : q.q("type").toLowerCase();
        if (!Store.SPENDING_KINDS.contains(kind)) throw Http.error(422, "type", "The type must be one of detail, oil, gas, other.");
        boolean weekly = "week".equalsIgnoreCase(q.q("date_format"));
        List<Ent> list = list(car, kind, q.qLong("start"), q.qLong("end"));
        list.sort(newestFirst().reversed());
        Map<String, Double> buckets = new TreeMap<>();
        double sum = 0;
        boolean zero = false;
        for (Ent s : list) {
            double t = total(s);
            sum += t;
            zero |= t == 0;
            LocalDate day = Instant.ofEpochSecond(date(s)).atZone(ZoneOffset.UTC).toLocalDate();
            String key = String.format("%04d-%02d", day.getYear(), day.getMonthValue())
                    + (weekly ? " " + ((day.getDayOfMonth() - 1) / 7 + 1) : "");
            buckets.merge(key, t, Double::sum);
        }
        List<JsonObject> stat = new ArrayList<>();
        buckets.forEach((k, v) -> stat.add(Json.obj("data", k, "value", round(v))));
        return Http.data(Json.obj("category_total", round(sum), "currency_unit", store.users.get(car.userId).currency,
                "has_zero_spendings", zero, "statistic", stat, "params", params(kind, list, q.lang())));
    }

    private static JsonObject param(String name, Object value, String type, String unit) {
        return Json.obj("name", name, "value", value == null ? null : value.toString(), "type", type, "unit", unit);
    }

    /** The figures shown under a kind's chart; list is in date order. */
    private List<JsonObject> params(String kind, List<Ent> list, String lang) {
        List<JsonObject> p = new ArrayList<>();
        Long last = list.isEmpty() ? null : date(list.get(list.size() - 1));
        String volume = list.isEmpty() ? "L" : orDefault(Json.str(list.get(0).body, "fill_units"), "L");
        switch (kind) {
            case "gas" -> {
                double filled = list.stream().mapToDouble(s -> Json.num(s.body, "filled")).sum();
                double price = list.stream().mapToDouble(Spendings::total).sum();
                List<Integer> km = list.stream().map(s -> Json.integer(s.body, "mileage")).filter(m -> m != null && m > 0).sorted().toList();
                int distance = km.size() < 2 ? 0 : km.get(km.size() - 1) - km.get(0);
                double used = list.size() < 2 ? 0 : filled - Json.num(list.get(0).body, "filled");
                p.add(param("Fuel filled", format(filled), "volume", volume));
                p.add(param("Refuellings", list.size(), "count", null));
                p.add(param("Average price per unit", filled > 0 ? format(price / filled) : null, null, null));
                p.add(param("Distance", distance, "distance", "km"));
                p.add(param("Average consumption", distance > 0 ? format(used / distance * 100) : null, null, volume + "/100 km"));
                p.add(param("Last refuelling", last, "date", null));
            }
            case "oil" -> {
                p.add(param("Oil added", format(list.stream().mapToDouble(s -> Json.num(s.body, "liters")).sum()), "volume", volume));
                p.add(param("Oil changes", list.stream().filter(s -> Boolean.TRUE.equals(Json.bool(s.body, "is_full_bleed"))).count(), "count", null));
                p.add(param("Top-ups", list.stream().filter(s -> !Boolean.TRUE.equals(Json.bool(s.body, "is_full_bleed"))).count(), "count", null));
                p.add(param("Last oil change", list.stream().filter(s -> Boolean.TRUE.equals(Json.bool(s.body, "is_full_bleed")))
                        .map(Spendings::date).reduce((a, b) -> b).orElse(null), "date", null));
            }
            default -> {
                // Parts and other: the app shows each row as an amount with its share of the total, one per category.
                Map<String, Double> sums = new LinkedHashMap<>();
                for (Ent s : list) for (JsonObject row : rows(s)) sums.merge(orDefault(rowTitle(s, row, lang), "Other"), Json.num(row, "price"), Double::sum);
                double service = list.stream().mapToDouble(s -> Json.num(s.body, "service_price")).sum();
                if (service > 0) sums.merge("Service costs", service, Double::sum);
                sums.forEach((name, sum) -> p.add(param(name, format(sum), null, null)));
            }
        }
        return p;
    }

    private static String orDefault(String s, String def) {
        return s == null || s.isBlank() ? def : s;
    }

    /** Totals of all four kinds in the period, with the first and last spending dates. */
    private Http.Reply general(Req q) {
        Ent car = store.get(q.id("car_id"), q.user().id, "car");
        Long start = q.qLong("start"), end = q.qLong("end");
        List<JsonObject> kinds = new ArrayList<>();
        double sum = 0;
        boolean zero = false;
        long first = Long.MAX_VALUE, lastDate = 0;
        for (String kind : Store.SPENDING_KINDS) {
            double kindSum = 0;
            for (Ent s : list(car, kind, start, end)) {
                double t = total(s);
                kindSum += t;
                zero |= t == 0;
                first = Math.min(first, date(s));
                lastDate = Math.max(lastDate, date(s));
            }
            sum += kindSum;
            kinds.add(Json.obj("type", kind, "price", round(kindSum)));
        }
        if (first == Long.MAX_VALUE) {
            first = start == null ? 0 : start;
            lastDate = end == null ? 0 : end;
        }
        return Http.data(Json.obj("total", round(sum), "fist_spending_date", first, "last_spending_date", lastDate,
                "has_zero", zero, "spendings", kinds));
    }

    /** Oil topped up since the last full change: the sum of partial fills after it. */
    private Http.Reply overfill(Req q) {
        Ent car = store.get(q.id("car_id"), q.user().id, "car");
        List<Ent> oil = list(car, "oil", null, null);
        oil.sort(newestFirst().reversed());
        double added = 0;
        for (Ent s : oil) {
            if (Boolean.TRUE.equals(Json.bool(s.body, "is_full_bleed"))) added = 0;
            else added += Json.num(s.body, "liters");
        }
        return Http.data(Json.obj("overfill", format(added)));
    }
}
