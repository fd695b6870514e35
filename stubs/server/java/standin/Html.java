// Stand-in for the firm's servers: helpers for the web pages, written for tests and local runs.
package standin;

/** Escaping, the page frame, and calls to the app's JavaScript bridge AndroidInterface. */
public final class Html {
    private Html() {
    }

    /** Escapes text for XML and HTML content and attributes. */
    public static String esc(Object v) {
        String s = StandInServer.text(v);
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&#39;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    /** A JavaScript string literal in single quotes. */
    public static String js(Object v) {
        return "'" + StandInServer.text(v).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "") + "'";
    }

    /** "AndroidInterface.method('a','b')": each argument a string literal, or as is when it is a Number or Boolean. */
    public static String call(String method, Object... args) {
        StringBuilder b = new StringBuilder("AndroidInterface.").append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            b.append(i > 0 ? "," : "").append(args[i] instanceof Number || args[i] instanceof Boolean ? args[i] : js(args[i]));
        }
        return b.append(')').toString();
    }

    /** A link that runs a script (e.g. a {@link #call}) when tapped. */
    public static String link(String text, String script) {
        return "<a href=\"#\" onclick=\"" + esc(script + ";return false;") + "\">" + esc(text) + "</a>";
    }

    /** A whole HTML page with a title heading; body is HTML. */
    public static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px}table{border-collapse:collapse}"
                + "td,th{border:1px solid #ccc;padding:4px}</style></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }
}
