// Stand-in for the app's backend: the HTTP layer (routing by path pattern, requests, replies,
// errors and multipart bodies) on the JDK's com.sun.net.httpserver.
package de.lanvivex.club.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Http {
    private Http() {
    }

    interface Handler {
        Reply handle(Req r) throws Exception;
    }

    /** A reply: status, content type and body bytes. */
    record Reply(int status, String type, byte[] body) {
    }

    /** An error reply in the backend's error shape. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String field;

        ApiError(int status, String field, String message) {
            super(message);
            this.status = status;
            this.field = field;
        }
    }

    static ApiError error(int status, String field, String message) {
        return new ApiError(status, field, message);
    }

    static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8",
                Json.GSON.toJson(Json.el(body)).getBytes(StandardCharsets.UTF_8));
    }

    static Reply ok(Object body) {
        return json(200, body);
    }

    static Reply data(Object payload) {
        return ok(Json.obj("data", payload));
    }

    static Reply status(boolean status) {
        return data(Json.obj("status", status));
    }

    static Reply bytes(String type, byte[] body) {
        return new Reply(200, type, body);
    }

    /** The items of one page (pages count from 1). */
    static <T> List<T> page(List<T> all, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + limit));
    }

    /** The paging block (MetaAPI) of a list reply. */
    static JsonObject meta(int page, int limit, int total, String path) {
        int last = Math.max(1, (total + limit - 1) / limit);
        int from = Math.min(total, (page - 1) * limit + 1);
        int to = Math.min(total, page * limit);
        return Json.obj("current_page", page, "from", total == 0 ? 0 : from, "last_page", last, "path", path,
                "per_page", limit, "to", Math.max(0, to), "total", total);
    }

    /** One request, with its path parameters and a lazily parsed JSON body. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, List<String>> query;
        final HttpExchange exchange;
        final byte[] body;
        final Store store;
        private JsonObject json;

        Req(HttpExchange ex, String path, Map<String, List<String>> query, byte[] body, Store store) {
            this.exchange = ex;
            this.method = ex.getRequestMethod();
            this.path = path;
            this.query = query;
            this.body = body;
            this.store = store;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() || v.get(0).isEmpty() ? null : v.get(0);
        }

        Long qLong(String name) {
            String v = q(name);
            if (v == null) return null;
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw error(422, name, "The " + name + " must be a number.");
            }
        }

        int qInt(String name, int def) {
            Long v = qLong(name);
            return v == null ? def : v.intValue();
        }

        long id(String name) {
            try {
                return Long.parseLong(params.get(name));
            } catch (NumberFormatException e) {
                throw error(404, name, "Not found.");
            }
        }

        /** The request body as a JSON object; an empty body reads as {}. */
        JsonObject json() {
            if (json == null) {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    JsonElement e = s.isEmpty() ? new JsonObject() : JsonParser.parseString(s);
                    json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    throw error(400, "body", "The body is not valid JSON.");
                }
            }
            return json;
        }

        /** The signed-in user, or a 401. */
        Store.User user() {
            Store.User u = userOrNull();
            if (u == null) throw error(401, "token", "Unauthenticated.");
            return u;
        }

        Store.User userOrNull() {
            return store.userForToken(token());
        }

        /** The token of "Authorization: <type> <token>" (a bare token is accepted too). */
        String token() {
            String h = header("Authorization");
            if (h == null || h.isBlank()) return null;
            String[] parts = h.trim().split("\\s+");
            return parts[parts.length - 1];
        }

        String lang() {
            String l = header("api-language-code");
            return l == null || l.isBlank() ? "en" : l.trim().toLowerCase();
        }

        /** The parts of a multipart/form-data body, by part name. */
        Map<String, Part> multipart() {
            String type = header("Content-Type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            if (b < 0) throw error(422, "file", "A multipart body is expected.");
            String boundary = type.substring(b + 9).split(";")[0].replace("\"", "").trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            Map<String, Part> parts = new LinkedHashMap<>();
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int end = next - 2; // CRLF before the next delimiter
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
                String name = attr(head, "name"), filename = attr(head, "filename"), ctype = null;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) ctype = line.substring(13).trim();
                }
                if (name != null) parts.put(name, new Part(name, filename, ctype, content));
                pos = next;
            }
            return parts;
        }
    }

    record Part(String name, String filename, String type, byte[] data) {
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Routes "METHOD /a/{b}/c" patterns to handlers; the first match in registration order wins. */
    static final class Router implements HttpHandler {
        private record Route(String method, String[] segments, Handler handler) {
        }

        private final List<Route> routes = new ArrayList<>();
        private final Store store;

        Router(Store store) {
            this.store = store;
        }

        void add(String method, String pattern, Handler handler) {
            routes.add(new Route(method, split(pattern), handler));
        }

        private static String[] split(String path) {
            String p = path.replaceAll("^/+|/+$", "");
            return p.isEmpty() ? new String[0] : p.split("/", -1);
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            Reply reply;
            try (ex) {
                byte[] body = ex.getRequestBody().readAllBytes();
                String rawPath = ex.getRequestURI().getRawPath();
                String[] segs = split(rawPath);
                for (int i = 0; i < segs.length; i++) segs[i] = decode(segs[i], false);
                Req req = new Req(ex, rawPath, parseQuery(ex.getRequestURI().getRawQuery()), body, store);
                try {
                    reply = dispatch(req, segs);
                } catch (ApiError e) {
                    // An error that names no field lists none: the app reads its message.
                    reply = json(e.status, Json.obj("status", false, "message", e.getMessage(), "errors", e.field == null ? List.of()
                            : List.of(Json.obj("error_name", e.field, "values", List.of(e.getMessage())))));
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = json(500, Json.obj("status", false, "message", String.valueOf(e), "errors", List.of()));
                }
                boolean head = "HEAD".equals(req.method);
                ex.getResponseHeaders().set("Content-Type", reply.type());
                ex.sendResponseHeaders(reply.status(), head || reply.body().length == 0 ? -1 : reply.body().length);
                if (!head && reply.body().length > 0) {
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(reply.body());
                    }
                }
            }
        }

        private Reply dispatch(Req req, String[] segs) throws Exception {
            boolean pathKnown = false;
            for (Route route : routes) {
                if (route.segments.length != segs.length) continue;
                Map<String, String> params = new HashMap<>();
                boolean match = true;
                for (int i = 0; i < segs.length && match; i++) {
                    String s = route.segments[i];
                    if (s.startsWith("{")) params.put(s.substring(1, s.length() - 1), segs[i]);
                    else match = s.equals(segs[i]);
                }
                if (!match) continue;
                pathKnown = true;
                if (!route.method.equals(req.method) && !("HEAD".equals(req.method) && "GET".equals(route.method))) continue;
                req.params.putAll(params);
                synchronized (store) {
                    return route.handler.handle(req);
                }
            }
            throw pathKnown ? error(405, "method", "Method not allowed.") : error(404, "path", "Not found.");
        }

        private static Map<String, List<String>> parseQuery(String raw) {
            Map<String, List<String>> q = new HashMap<>();
            if (raw == null || raw.isEmpty()) return q;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq), true);
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1), true);
                q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
            return q;
        }

        /** Percent-decoding; "+" means a space only in a query. */
        private static String decode(String s, boolean query) {
            return URLDecoder.decode(query ? s : s.replace("+", "%2B"), StandardCharsets.UTF_8);
        }
    }
}
