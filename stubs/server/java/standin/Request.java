// Stand-in for the firm's servers: one HTTP request as handlers see it, written for tests and local runs.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/** Method, path, query and form fields (names without regard to case), headers and body. */
public class Request {
    public final String method;
    public final String path;
    public final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final Map<String, String> form = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final byte[] body;
    private final HttpExchange ex;

    Request(HttpExchange ex) throws IOException {
        this.ex = ex;
        method = ex.getRequestMethod().toUpperCase();
        path = ex.getRequestURI().getPath();
        body = ex.getRequestBody().readAllBytes();
        parse(ex.getRequestURI().getRawQuery(), query);
        String type = header("Content-Type");
        if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parse(text(), form);
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The bearer token of the Authorization header ("" when there is none). */
    public String token() {
        String a = header("Authorization");
        return a == null ? "" : a.replaceFirst("(?i)^bearer\\s+", "").trim();
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as JSON (JsonNull when it is blank). */
    public JsonElement json() {
        String t = text();
        return t.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(t);
    }

    /** The body as a JSON object (empty when the body is not one). */
    public JsonObject obj() {
        JsonElement e = json();
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A query or form field, else a top-level field of a JSON body (names without regard to case); null if absent. */
    public String param(String name) {
        String v = query.containsKey(name) ? query.get(name) : form.get(name);
        if (v == null && body.length > 0 && body[0] == '{') {
            for (Map.Entry<String, JsonElement> e : obj().entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return StandInServer.text(e.getValue());
                }
            }
        }
        return v;
    }
}
