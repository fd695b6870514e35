// Stand-in for the firm's servers: an HTTP reply, written for tests and local runs.
package standin;

import java.nio.charset.StandardCharsets;

/** Status, content type and body; a handler returns one when it needs other than 200 JSON. */
public class Reply {
    public final int status;
    public final String type;
    public final byte[] body;

    public Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", StandInServer.GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String type, byte[] body) {
        return new Reply(200, type, body);
    }

    /** The content type for a file name's extension. */
    public static String typeOf(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : n.endsWith(".png") ? "image/png"
                : n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".txt") ? "text/plain" : n.endsWith(".csv") ? "text/csv"
                : "application/octet-stream";
    }
}
