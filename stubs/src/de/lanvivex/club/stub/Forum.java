// Stand-in for the app's forum API (its own base URL, /forum/ here): the notification history
// from stubs/data.json, the badge of entries not viewed yet, and marking entries viewed.
package de.lanvivex.club.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import de.lanvivex.club.stub.Http.Req;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Forum {
    private final Store store;

    Forum(Store store) {
        this.store = store;
    }

    void routes(Http.Router r) {
        r.add("GET", "/forum/history", this::history);
        r.add("GET", "/forum/notifications/new", this::badge);
        r.add("POST", "/forum/notifications/viewed", this::viewed);
    }

    /** Viewed entries are kept per signed-in user, or for all guests together. */
    private Set<Long> viewedBy(Req q) {
        Store.User u = q.userOrNull();
        return store.forumViewed.computeIfAbsent(u == null ? "guest" : String.valueOf(u.id), k -> new HashSet<>());
    }

    private List<JsonObject> entries() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Json.array(store.data, "forum_history")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("avatar", store.url(Json.str(o, "avatar")));
            o.addProperty("category_icon", store.url(Json.str(o, "category_icon")));
            out.add(o);
        }
        out.sort(Comparator.comparingDouble((JsonObject o) -> Json.num(o, "timestamp")).reversed());
        return out;
    }

    private Http.Reply history(Req q) {
        int perPage = Math.max(1, q.qInt("posts_per_page", 20)), offset = Math.max(0, q.qInt("offset", 0));
        List<JsonObject> all = entries();
        List<JsonObject> slice = offset >= all.size() ? List.of() : all.subList(offset, Math.min(all.size(), offset + perPage));
        return Http.data(Json.obj("count", all.size(), "data", slice));
    }

    private Http.Reply badge(Req q) {
        Set<Long> viewed = viewedBy(q);
        List<Long> ids = new ArrayList<>();
        for (JsonObject o : entries()) if (!viewed.contains(Json.lng(o, "ID"))) ids.add(Json.lng(o, "ID"));
        return Http.ok(Json.obj("status", true, "code", 200, "data", Json.obj("count", ids.size(), "ids", ids)));
    }

    /** Marks the listed ids viewed, where an entry's site and language match the group's. */
    private Http.Reply viewed(Req q) {
        Set<Long> viewed = viewedBy(q);
        for (JsonElement g : Json.array(q.json(), "data")) {
            JsonObject group = g.getAsJsonObject();
            Long site = Json.lng(group, "site_id");
            String lang = Json.str(group, "language");
            for (JsonElement id : Json.array(group, "ids")) {
                for (JsonObject o : entries()) {
                    if (Json.lng(o, "ID") == id.getAsLong() && (site == null || site.equals(Json.lng(o, "site_id")))
                            && (lang == null || lang.equalsIgnoreCase(Json.str(o, "language")))) {
                        viewed.add(id.getAsLong());
                    }
                }
            }
        }
        return Http.ok(Json.obj("status", true));
    }
}
