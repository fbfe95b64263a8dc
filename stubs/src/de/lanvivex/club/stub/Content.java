// Stand-in for the app's backend: content from stubs/data.json (instructions as PDFs and videos,
// lifehacks, their categories by car, download counts, manual requests, the privacy page, polls
// and answers, recommendations by engine, article search).
package de.lanvivex.club.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import de.lanvivex.club.stub.Http.Req;
import de.lanvivex.club.stub.Store.User;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Content {
    private final Store store;
    /** Each manual category with the ids of itself and all categories below it. */
    private final Map<Long, Set<Long>> subtree = new HashMap<>();
    private final Set<Long> guestAnswered = new HashSet<>();

    Content(Store store) {
        this.store = store;
        for (JsonElement c : Json.array(store.data, "manual_categories")) index(c.getAsJsonObject());
    }

    private Set<Long> index(JsonObject category) {
        Set<Long> ids = new HashSet<>(List.of(Json.lng(category, "id")));
        for (JsonElement c : Json.array(category, "children")) ids.addAll(index(c.getAsJsonObject()));
        subtree.put(Json.lng(category, "id"), ids);
        return ids;
    }

    void routes(Http.Router r) {
        r.add("GET", "/api/instructions", this::instructions);
        r.add("GET", "/api/instructions/lifehacks", q -> manuals(q, m -> Boolean.TRUE.equals(Json.bool(m, "lifehack"))));
        r.add("POST", "/api/instructions/download", this::download);
        r.add("GET", "/files/manuals/{name}", q -> Http.bytes("application/pdf", pdf(manual(Long.parseLong(q.params.get("name").replace(".pdf", ""))))));
        r.add("POST", "/api/notify/instruction", this::requestManual);
        r.add("GET", "/api/apps/category-by-car-filter", this::categories);
        r.add("GET", "/api/page/privacy", q -> Http.data(Json.object(store.data, "privacy")));
        r.add("POST", "/api/questions", this::polls);
        r.add("POST", "/api/questions/answer", this::answer);
        r.add("GET", "/api/questions/{id}/view", q -> {
            JsonObject poll = poll(q.id("id"));
            User u = q.userOrNull();
            if (u != null) u.viewedPolls.add(Json.lng(poll, "id"));
            return Http.status(true);
        });
        r.add("GET", "/api/cars/engines/{engine_id}/recommendation", this::recommendations);
        r.add("GET", "/api/article/search", q -> articles(q, false));
        r.add("GET", "/api/article/search/oil", q -> articles(q, true));
    }

    // ---- instructions

    private JsonObject manual(long id) {
        for (JsonElement m : Json.array(store.data, "instructions")) if (Json.lng(m.getAsJsonObject(), "id") == id) return m.getAsJsonObject();
        throw Http.error(404, "id", "Instruction not found.");
    }

    private static boolean isPdf(JsonObject m) {
        return Json.integer(m, "type") == 1;
    }

    private byte[] pdf(JsonObject m) {
        if (!isPdf(m)) throw Http.error(404, "id", "This instruction is a video.");
        List<String> lines = new ArrayList<>();
        for (JsonElement l : Json.array(m, "text")) lines.add(l.getAsString());
        return Media.pdf(Json.str(m, "title"), lines);
    }

    private int downloads(JsonObject m) {
        long id = Json.lng(m, "id");
        return store.downloads.getOrDefault(id, Json.integer(m, "downloads") == null ? 0 : Json.integer(m, "downloads"));
    }

    /** The ManualAPI shape: PDFs carry a link and size, videos their YouTube fields. */
    private JsonObject manualApi(JsonObject m) {
        boolean pdf = isPdf(m);
        String preview = store.url(Json.str(m, "preview"));
        return Json.obj("id", Json.lng(m, "id"), "manual_link", pdf ? store.root + "files/manuals/" + Json.lng(m, "id") + ".pdf" : null,
                "manual_preview", preview, "manual_preview_big", preview, "manual_title", Json.str(m, "title"),
                "manual_downloads", downloads(m), "manual_size", pdf ? pdf(m).length : null, "axle", Json.str(m, "axle"),
                "youtube_key", Json.str(m, "youtube_key"), "youtube_title", pdf ? null : Json.str(m, "title"),
                "youtube_preview_url", pdf ? null : preview, "youtube_view_count", Json.integer(m, "view_count"),
                "youtube_published_at", Json.str(m, "published_at"), "created_at", Json.lng(m, "created_at"));
    }

    /** A manual fits a car filter when each of its car fields is unset or equal. */
    private static boolean fits(JsonObject m, Long maker, Long group, Long model) {
        return same(Json.lng(m, "maker_id"), maker) && same(Json.lng(m, "model_group_id"), group) && same(Json.lng(m, "model_id"), model);
    }

    private static boolean same(Long own, Long wanted) {
        return wanted == null || own == null || own.equals(wanted);
    }

    private Http.Reply instructions(Req q) {
        int type = q.qInt("type", 1);
        Long id = q.qLong("manual_id"), category = q.qLong("category_id");
        Long maker = q.qLong("manufacturer_id"), group = q.qLong("model_group_id"), model = q.qLong("model_id");
        String position = q.q("position");
        return manuals(q, m -> !Boolean.TRUE.equals(Json.bool(m, "lifehack")) && Json.integer(m, "type") == type
                && (id == null || id.equals(Json.lng(m, "id")))
                && (category == null || subtree.getOrDefault(category, Set.of(category)).contains(Json.lng(m, "category_id")))
                && fits(m, maker, group, model)
                && (position == null || Json.str(m, "axle") == null || position.equalsIgnoreCase(Json.str(m, "axle"))));
    }

    /** A page of the matching instructions, ordered by order_key / order_type. */
    private Http.Reply manuals(Req q, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement m : Json.array(store.data, "instructions")) if (filter.test(m.getAsJsonObject())) list.add(m.getAsJsonObject());
        String key = q.q("order_key") == null ? "" : q.q("order_key").toLowerCase(Locale.ROOT);
        Comparator<JsonObject> order = switch (key) {
            case "downloads", "manual_downloads", "popular" -> Comparator.comparingInt(this::downloads);
            case "views", "youtube_view_count" -> Comparator.comparingDouble(m -> Json.num(m, "view_count"));
            case "title", "manual_title" -> Comparator.comparing(m -> Json.str(m, "title"), String.CASE_INSENSITIVE_ORDER);
            case "created_at", "date" -> Comparator.comparingDouble(m -> Json.num(m, "created_at"));
            default -> Comparator.comparingDouble(m -> Json.num(m, "id"));
        };
        boolean desc = q.q("order_type") == null ? !key.isEmpty() : "desc".equalsIgnoreCase(q.q("order_type"));
        list.sort(desc ? order.reversed() : order);
        int limit = Math.max(1, q.qInt("limit", 20)), page = Math.max(1, q.qInt("page", 1));
        String path = store.root + q.path.substring(1);
        JsonObject meta = Http.meta(page, limit, list.size(), path);
        int last = meta.get("last_page").getAsInt();
        String raw = q.exchange.getRequestURI().getRawQuery();
        String link = path + "?" + (raw == null ? "" : raw.replaceAll("(^|&)page=[^&]*", "").replaceAll("^&", "") + "&") + "page=";
        return Http.ok(Json.obj("data", Http.page(list, page, limit).stream().map(this::manualApi).toList(), "meta", meta,
                "links", Json.obj("first", link + 1, "last", link + last,
                        "prev", page > 1 ? link + (page - 1) : null, "next", page < last ? link + (page + 1) : null)));
    }

    private Http.Reply download(Req q) {
        Long id = Json.lng(q.json(), "id", "manual_id", "instruction_id");
        if (id == null) throw Http.error(422, "id", "The id field is required.");
        JsonObject m = manual(id);
        store.downloads.put(id, downloads(m) + 1);
        return Http.data(Json.obj("status", true, "downloads", downloads(m)));
    }

    private Http.Reply requestManual(Req q) {
        JsonObject b = q.json();
        String mail = Json.str(b, "email");
        if (mail == null || !mail.contains("@")) throw Http.error(422, "email", "The email must be a valid email address.");
        if (!Boolean.TRUE.equals(Json.bool(b, "confidential_accept"))) {
            throw Http.error(422, "confidential_accept", "The privacy terms must be accepted.");
        }
        JsonObject saved = b.deepCopy();
        saved.addProperty("received_at", Store.nowSec());
        store.manualRequests.add(saved);
        return Http.status(true);
    }

    /** All categories with their manual counts, and the ones that hold manuals for the given car. */
    private Http.Reply categories(Req q) {
        Long maker = q.qLong("maker_id"), model = q.qLong("model_id"), group = q.qLong("models_group_id");
        JsonArray roots = Json.array(store.data, "manual_categories");
        boolean byCar = maker != null || model != null || group != null;
        // The app reads these two lists at the top of the body (CategoryResponse), not under "data".
        return Http.ok(Json.obj("all_categories", tree(roots, m -> true, false),
                "categories_for_car", byCar ? tree(roots, m -> fits(m, maker, group, model), true) : null));
    }

    private List<JsonObject> tree(JsonArray categories, Predicate<JsonObject> manualFilter, boolean prune) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            Set<Long> ids = subtree.get(Json.lng(c, "id"));
            int count = 0;
            for (JsonElement m : Json.array(store.data, "instructions")) {
                JsonObject man = m.getAsJsonObject();
                if (!Boolean.TRUE.equals(Json.bool(man, "lifehack")) && ids.contains(Json.lng(man, "category_id")) && manualFilter.test(man)) count++;
            }
            if (prune && count == 0) continue;
            out.add(Json.obj("id", Json.lng(c, "id"), "weight", Json.integer(c, "weight"), "title", Json.str(c, "title"),
                    "alias", Json.str(c, "alias"), "image", store.url(Json.str(c, "image")), "count_manuals", count,
                    "children", tree(Json.array(c, "children"), manualFilter, prune)));
        }
        out.sort(Comparator.comparingInt(c -> c.get("weight").getAsInt()));
        return out;
    }

    // ---- polls

    private JsonObject poll(long id) {
        for (JsonElement p : Json.array(store.data, "polls")) if (Json.lng(p.getAsJsonObject(), "id") == id) return p.getAsJsonObject();
        throw Http.error(404, "id", "Question not found.");
    }

    private JsonObject pollApi(JsonObject p) {
        List<JsonObject> answers = new ArrayList<>();
        for (JsonElement a : Json.array(p, "answers")) {
            JsonObject o = Json.copy(a.getAsJsonObject(), new JsonObject(), "id", "title", "type", "image", "placeholder", "link_title");
            o.addProperty("image", store.url(Json.str(o, "image")));
            answers.add(o);
        }
        return Json.obj("id", Json.lng(p, "id"), "title", Json.str(p, "title"), "type", Json.str(p, "type"),
                "image", store.url(Json.str(p, "image")), "answers", answers);
    }

    /** The polls for a screen that the caller has not answered yet. */
    private Http.Reply polls(Req q) {
        String screen = Json.str(q.json(), "screen");
        if (screen == null) throw Http.error(422, "screen", "The screen field is required.");
        User u = q.userOrNull();
        Set<Long> answered = u == null ? guestAnswered : u.answeredPolls;
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Json.array(store.data, "polls")) {
            JsonObject p = e.getAsJsonObject();
            if (screen.equals(Json.str(p, "screen")) && !answered.contains(Json.lng(p, "id"))) out.add(pollApi(p));
        }
        return Http.data(out);
    }

    /** Records an answer; the poll is found from the chosen answer ids, or from its id. */
    private Http.Reply answer(Req q) {
        JsonObject b = q.json();
        List<Long> chosen = new ArrayList<>();
        for (String key : new String[]{"answers", "answer_ids", "ids", "checked_ids", "checkedIds"}) {
            for (JsonElement e : Json.array(b, key)) chosen.add(e.getAsLong());
        }
        String text = Json.str(b, "email", "text", "answer");
        JsonObject poll = null;
        Long pollId = Json.lng(b, "question_id", "poll_id", "id", "screen", "screen_type", "screenType");
        for (JsonElement e : Json.array(store.data, "polls")) {
            JsonObject p = e.getAsJsonObject();
            Set<Long> ids = new HashSet<>();
            for (JsonElement a : Json.array(p, "answers")) ids.add(Json.lng(a.getAsJsonObject(), "id"));
            if ((!chosen.isEmpty() && ids.containsAll(chosen)) || (chosen.isEmpty() && Json.lng(p, "id").equals(pollId))) poll = p;
        }
        if (poll == null) throw Http.error(422, "answers", "The selected answers are invalid.");
        if (chosen.isEmpty() && (text == null || text.isBlank())) throw Http.error(422, "answers", "An answer is required.");
        User u = q.userOrNull();
        (u == null ? guestAnswered : u.answeredPolls).add(Json.lng(poll, "id"));
        return Http.status(true);
    }

    // ---- recommendations and articles

    private Http.Reply recommendations(Req q) {
        long engine = q.id("engine_id");
        if (!store.engines.containsKey(engine)) throw Http.error(404, "engine_id", "Engine not found.");
        String country = q.header("api-country");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Json.array(store.data, "recommendations")) {
            JsonObject r = e.getAsJsonObject();
            JsonArray engines = Json.array(r, "engine_ids"), countries = Json.array(r, "countries");
            boolean forEngine = engines.isEmpty();
            for (JsonElement id : engines) forEngine |= id.getAsLong() == engine;
            if (!forEngine) continue;
            boolean allowed = countries.isEmpty();
            for (JsonElement c : countries) allowed |= c.getAsString().equalsIgnoreCase(country);
            JsonObject o = Json.copy(r, Json.obj("id", Json.lng(r, "id")), "name");
            o.addProperty("is_allow_country", allowed);
            Json.copy(r, o, "text", "mileage", "time", "time_type", "mileage_diagnostic", "time_diagnostic",
                    "time_inspection", "mileage_inspection");
            for (String flag : new String[]{"is_mileage_diagnostic", "is_time_diagnostic", "is_time_inspection",
                    "is_mileage_inspection", "is_service_only"}) {
                o.addProperty(flag, Boolean.TRUE.equals(Json.bool(r, flag)));
            }
            o.add("generics", Json.array(r, "generics"));
            out.add(o);
        }
        return Http.data(out);
    }

    private Http.Reply articles(Req q, boolean oilOnly) {
        String keyword = q.q("keyword") == null ? "" : q.q("keyword").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Json.array(store.data, "articles")) {
            JsonObject a = e.getAsJsonObject();
            if (keyword.isEmpty() || (oilOnly && !"oil".equals(Json.str(a, "kind")))) continue;
            String hay = (Json.str(a, "title") + " " + Json.str(a, "brand") + " " + Json.str(a, "article")).toLowerCase(Locale.ROOT);
            if (!hay.contains(keyword)) continue;
            JsonObject o = Json.copy(a, new JsonObject(), "id", "title", "brand", "article", "viscosity", "type", "type_alias");
            o.add("specification", Json.array(a, "specification"));
            out.add(o);
        }
        return Http.data(out);
    }
}
