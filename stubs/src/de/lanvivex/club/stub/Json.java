// Stand-in for the app's backend: small JSON helpers that the stand-in's handlers share.
package de.lanvivex.club.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Collection;

final class Json {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    /** Builds an object from name/value pairs; values go through el(). */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], el(pairs[i + 1]));
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(el(item));
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Collection<?> c) return arr(c);
        return new JsonPrimitive(v.toString());
    }

    /** The first of the keys that holds a non-null primitive, or null. */
    static JsonPrimitive prim(JsonObject o, String... keys) {
        if (o == null) return null;
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive()) return e.getAsJsonPrimitive();
        }
        return null;
    }

    static boolean has(JsonObject o, String... keys) {
        for (String k : keys) if (o != null && o.has(k)) return true;
        return false;
    }

    static String str(JsonObject o, String... keys) {
        JsonPrimitive p = prim(o, keys);
        return p == null ? null : p.getAsString();
    }

    static Long lng(JsonObject o, String... keys) {
        Double d = dbl(o, keys);
        return d == null ? null : d.longValue();
    }

    static Integer integer(JsonObject o, String... keys) {
        Double d = dbl(o, keys);
        return d == null ? null : d.intValue();
    }

    static Double dbl(JsonObject o, String... keys) {
        JsonPrimitive p = prim(o, keys);
        if (p == null) return null;
        try {
            return p.isNumber() ? p.getAsDouble() : Double.valueOf(p.getAsString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double num(JsonObject o, String... keys) {
        Double d = dbl(o, keys);
        return d == null ? 0.0 : d;
    }

    static Boolean bool(JsonObject o, String... keys) {
        JsonPrimitive p = prim(o, keys);
        if (p == null) return null;
        if (p.isBoolean()) return p.getAsBoolean();
        String s = p.getAsString();
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject object(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** Copies the named fields of from into to, under the same names. */
    static JsonObject copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) to.add(k, from != null && from.has(k) ? from.get(k) : JsonNull.INSTANCE);
        return to;
    }
}
