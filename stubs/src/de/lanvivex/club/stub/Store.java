// Stand-in for the app's backend: the in-memory state (users, tokens, cars, mileage, spendings,
// reminders, uploads, counters) and the catalogue read from stubs/data.json.
package de.lanvivex.club.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    /** A user account; profile holds the editable fields under their API names. */
    static final class User {
        long id;
        String email;
        String password;
        JsonObject profile = new JsonObject();
        String currency = "EUR";
        boolean emailNotifications = true;
        boolean pushNotifications = true;
        boolean newUser = true;
        String shopToken;
        long shopUserId;
        long created;
        long updated;
        final Set<String> deviceTokens = new HashSet<>();
        final Set<Long> answeredPolls = new HashSet<>();
        final Set<Long> viewedPolls = new HashSet<>();
    }

    record Token(String value, long userId, long expires) {
    }

    /** A stored record of one kind: car, mileage, gas, oil, other, detail or reminder. */
    static final class Ent {
        long id;
        String kind;
        long userId;
        long carId;
        Long mileageId;
        JsonObject body;
        long created;
        long updated;
    }

    record Gone(String kind, long id, long userId, long at) {
    }

    record Media(String name, String type, byte[] data) {
    }

    static final List<String> SPENDING_KINDS = List.of("detail", "oil", "gas", "other");

    final JsonObject data;
    final long tokenTtlMs;
    String root = "http://localhost/";
    private long seq = 100;
    private final SecureRandom random = new SecureRandom();

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<Long, Ent> ents = new LinkedHashMap<>();
    final List<Gone> gone = new ArrayList<>();
    final Map<Long, Media> media = new HashMap<>();
    final Map<String, String[]> recoveries = new HashMap<>();
    final Map<Long, Integer> downloads = new HashMap<>();
    final List<JsonObject> manualRequests = new ArrayList<>();
    final Map<String, Set<Long>> forumViewed = new HashMap<>();

    /** Catalogue indexes: makers, model groups, models (with "group_id") and engines (with "model_id"). */
    final Map<Long, JsonObject> makers = new LinkedHashMap<>();
    final Map<Long, JsonObject> groups = new LinkedHashMap<>();
    final Map<Long, JsonObject> models = new LinkedHashMap<>();
    final Map<Long, JsonObject> engines = new LinkedHashMap<>();

    Store(JsonObject data, long tokenTtlMs) {
        this.data = data;
        this.tokenTtlMs = tokenTtlMs;
        for (JsonElement m : Json.array(data, "makers")) makers.put(m.getAsJsonObject().get("id").getAsLong(), m.getAsJsonObject());
        for (JsonElement g : Json.array(data, "model_groups")) {
            JsonObject group = g.getAsJsonObject();
            groups.put(group.get("id").getAsLong(), group);
            for (JsonElement m : Json.array(group, "models")) {
                JsonObject model = m.getAsJsonObject();
                model.addProperty("group_id", group.get("id").getAsLong());
                models.put(model.get("id").getAsLong(), model);
                for (JsonElement e : Json.array(model, "engines")) {
                    e.getAsJsonObject().addProperty("model_id", model.get("id").getAsLong());
                    engines.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
                }
            }
        }
    }

    /** Reads the data file: -Dstub.data, else stubs/data.json found from the working directory up. */
    static JsonObject loadData() {
        String prop = System.getProperty("stub.data");
        Path file = prop != null ? Paths.get(prop) : null;
        for (Path dir = Paths.get("").toAbsolutePath(); file == null && dir != null; dir = dir.getParent()) {
            if (Files.isRegularFile(dir.resolve("stubs/data.json"))) file = dir.resolve("stubs/data.json");
        }
        try (InputStream in = file != null ? Files.newInputStream(file) : Store.class.getResourceAsStream("/data.json")) {
            if (in == null) throw new IOException("stubs/data.json not found");
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    long nextId() {
        return ++seq;
    }

    static long nowSec() {
        return System.currentTimeMillis() / 1000;
    }

    String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    String randomCode() {
        return String.format("%04d", random.nextInt(10_000));
    }

    /** A data-file path such as "img/x.png" becomes a URL served by this server. */
    String url(String rel) {
        if (rel == null || rel.isEmpty() || rel.contains("://")) return rel;
        return root + "files/" + rel;
    }

    // ---- users and tokens

    User userByEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) if (email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    User newUser(String email, String password) {
        User u = new User();
        u.id = nextId();
        u.email = email;
        u.password = password;
        u.created = nowSec();
        u.updated = System.currentTimeMillis();
        users.put(u.id, u);
        return u;
    }

    /** The user of a token that is known and not expired. */
    User userForToken(String token) {
        Token t = token == null ? null : tokens.get(token);
        if (t == null || t.expires() < System.currentTimeMillis()) return null;
        return users.get(t.userId());
    }

    Token issueToken(User u) {
        Token t = new Token(randomToken(20), u.id, System.currentTimeMillis() + tokenTtlMs);
        tokens.put(t.value(), t);
        return t;
    }

    JsonObject tokenApi(Token t) {
        return Json.obj("access_token", t.value(), "token_type", "Bearer", "expires_in", tokenTtlMs / 1000);
    }

    void revokeTokens(long userId) {
        tokens.values().removeIf(t -> t.userId() == userId);
    }

    // ---- stored records

    Ent add(String kind, long userId, long carId, JsonObject body) {
        Ent e = new Ent();
        e.id = nextId();
        e.kind = kind;
        e.userId = userId;
        e.carId = carId;
        e.body = body;
        e.created = e.updated = System.currentTimeMillis();
        ents.put(e.id, e);
        return e;
    }

    List<Ent> list(String kind, long userId, Long carId) {
        List<Ent> out = new ArrayList<>();
        for (Ent e : ents.values()) {
            if (e.userId == userId && e.kind.equals(kind) && (carId == null || e.carId == carId)) out.add(e);
        }
        return out;
    }

    /** The user's record with this id and one of these kinds, or a 404. */
    Ent get(long id, long userId, String... kinds) {
        Ent e = ents.get(id);
        if (e != null && e.userId == userId) for (String k : kinds) if (k.equals(e.kind)) return e;
        throw Http.error(404, "id", "Not found.");
    }

    void remove(Ent e) {
        if (ents.remove(e.id) != null) gone.add(new Gone(e.kind, e.id, e.userId, System.currentTimeMillis()));
    }

    // ---- catalogue

    /** The title of an entry of a spending catalogue list ("categories", "other", ...) in a language. */
    String catalogueTitle(String list, long id, String lang) {
        JsonElement l = Json.object(data, "spending_catalogue").get(list);
        if (l == null) return null;
        JsonObject byLang = l.isJsonObject() ? l.getAsJsonObject() : null;
        JsonArray items = byLang == null ? l.getAsJsonArray()
                : byLang.has(lang) ? byLang.getAsJsonArray(lang) : byLang.getAsJsonArray("en");
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (Json.lng(o, "id") == id) return Json.str(o, "title");
        }
        return null;
    }

    JsonObject period(Long id) {
        if (id == null) return null;
        for (JsonElement p : Json.array(data, "periods")) if (Json.lng(p.getAsJsonObject(), "id") == (long) id) return p.getAsJsonObject();
        return null;
    }
}
