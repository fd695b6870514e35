// Stand-in for the firm's servers (SOAP service, REST APIs, web pages, downloads), written for tests and local runs.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One HTTP server on 127.0.0.1 for every server the app talks to. Modules register SOAP
 * operations, REST routes and pages; handlers run one at a time under the data lock, so they may
 * read and change {@link #data(String)} freely.
 */
public class StandInServer {
    public static final String NAMESPACE = "http://tempuri.org/";
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public interface SoapOp { Object call(Map<String, String> params) throws Exception; }
    public interface RestHandler { Object handle(Request r) throws Exception; }
    public interface PageHandler { String handle(Request r) throws Exception; }

    private final int port;
    private final Data data = new Data();
    private final Map<String, SoapOp> soapOps = new ConcurrentHashMap<>();
    private final Map<String, RestHandler> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer server;

    public StandInServer(int port) {
        this.port = port;
        List<Module> modules = Arrays.asList(new CoreModule(), new AvailabilityModule(), new ExpenseModule(),
                new TravelModule(), new HotDeskModule(), new PctModule(), new FinanceModule(), new PollModule(),
                new PagesModule(), new Pages2Module());
        for (Module m : modules) {
            m.register(this);
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer(port());
        s.start();
        System.out.println("Stand-in server on " + s.base() + "/");
        Thread.currentThread().join();
    }

    /** Starts the server in this JVM, on daemon threads, unless one already answers on the port. */
    public static synchronized void ensureRunning() {
        if (ping(port())) {
            return;
        }
        StandInServer s = new StandInServer(port());
        Thread t = new Thread(() -> {
            try {
                s.start();
            } catch (IOException e) {
                System.err.println("stand-in: " + e); // e.g. another stand-in took the port meanwhile
            }
        });
        t.setDaemon(true); // the server's threads inherit this
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!ping(port())) {
            throw new IllegalStateException("stand-in server did not start on port " + port());
        }
    }

    static int port() {
        return Integer.getInteger("standin.port", 8765);
    }

    static boolean ping(int port) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/ping").openConnection();
            c.setConnectTimeout(1000);
            c.setReadTimeout(3000);
            try (InputStream in = c.getInputStream()) {
                return c.getResponseCode() == 200 && new String(in.readAllBytes(), StandardCharsets.UTF_8).equals("ok");
            }
        } catch (IOException e) {
            return false;
        }
    }

    void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setExecutor(Executors.newFixedThreadPool(8, r -> new Thread(r, "standin")));
        server.createContext("/", this::serve);
        server.start();
    }

    // ---- registration API for modules ----

    /** A SOAP 1.1 operation of /Service.asmx, by its exact name. */
    public void soap(String op, SoapOp h) {
        soapOps.put(op, h);
    }

    /** A route; method "GET", "POST" or "*"; a path ending in "*" matches every path under it. */
    public void rest(String method, String path, RestHandler h) {
        routes.put(method.toUpperCase() + " " + norm(path), h);
    }

    /** An HTML page answering GET and POST (form posts come back to the same path). */
    public void page(String path, PageHandler h) {
        rest("*", path, r -> Reply.html(h.handle(r)));
    }

    /** The area's data, seeded from data/&lt;area&gt;.json; changes stay in memory until a reset. */
    public JsonObject data(String area) {
        return data.get(area);
    }

    /** Stores bytes served at GET /files/&lt;path&gt;; returns the full URL. */
    public String putFile(String path, byte[] bytes) {
        files.put(norm("/files/" + path), bytes);
        return base() + "/files/" + path;
    }

    public String base() {
        return "http://127.0.0.1:" + port;
    }

    /** The employee of core.json with this EmpID or UserID, or null. */
    public JsonObject employee(String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : data("core").getAsJsonArray("employees")) {
            JsonObject o = e.getAsJsonObject();
            if (id.trim().equals(o.get("EmpID").getAsString()) || id.trim().equals(o.get("UserID").getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** The employee that holds the bearer token of this request's Authorization header, or null. */
    public JsonObject tokenEmployee(Request r) {
        JsonElement id = data("core").getAsJsonObject("tokens").get(r.token());
        return id == null ? null : employee(id.getAsString());
    }

    /** One more than the largest number in field of the list's objects (1 for an empty list). */
    public static long nextId(JsonArray list, String field) {
        long max = 0;
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull()) {
                max = Math.max(max, v.getAsLong());
            }
        }
        return max + 1;
    }

    // ---- dispatch ----

    static String norm(String path) {
        String p = path.toLowerCase();
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request r = new Request(ex);
            reply = route(r);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, e.toString());
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            ex.getResponseBody().write(reply.body);
        }
        ex.close();
    }

    private Reply route(Request r) throws Exception {
        String p = norm(r.path);
        if (p.equals("/ping")) {
            return Reply.text(200, "ok");
        }
        if (p.equals("/admin/reset")) {
            synchronized (data) {
                data.reload();
                files.clear();
            }
            return Reply.text(200, "ok");
        }
        if (p.startsWith("/admin/data/")) {
            synchronized (data) {
                if (r.method.equals("PUT")) { // a test's own data for the area, until the next reset
                    data.put(p.substring(12), JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject());
                }
                return Reply.json(200, data(p.substring(12)));
            }
        }
        if (p.equals("/service.asmx") && r.method.equals("POST")) {
            return soapCall(r);
        }
        RestHandler h = find(r.method, p);
        if (h == null) {
            h = find("*", p);
        }
        if (h != null) {
            try {
                Object out;
                synchronized (data) {
                    out = h.handle(r);
                }
                return out instanceof Reply ? (Reply) out : out instanceof byte[] ? Reply.bytes("application/octet-stream", (byte[]) out)
                        : out instanceof String ? Reply.text(200, (String) out) : Reply.json(200, out);
            } catch (Exception e) {
                e.printStackTrace();
                JsonObject err = new JsonObject();
                err.addProperty("Message", e.toString());
                return Reply.json(500, err);
            }
        }
        if (p.startsWith("/files/")) {
            byte[] b = files.get(p);
            File f = new File(data.dir.getParentFile(), "files/" + p.substring(7));
            if (b == null && f.isFile()) {
                b = Files.readAllBytes(f.toPath());
            }
            if (b != null) {
                return Reply.bytes(Reply.typeOf(p), b);
            }
        }
        return Reply.text(404, "Not found: " + r.path);
    }

    private RestHandler find(String method, String p) {
        RestHandler h = routes.get(method + " " + p);
        String best = null;
        if (h == null) {
            for (String k : routes.keySet()) {
                if (k.endsWith("*") && k.startsWith(method + " ") && (method + " " + p).startsWith(k.substring(0, k.length() - 1))
                        && (best == null || k.length() > best.length())) {
                    best = k;
                }
            }
        }
        return h != null ? h : best == null ? null : routes.get(best);
    }

    // ---- SOAP 1.1 ----

    private Reply soapCall(Request r) {
        String op = "";
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(r.body)).getDocumentElement();
            Element call = firstElement(firstElement(env, "Body"), null);
            op = call.getLocalName();
            Map<String, String> params = new LinkedHashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    params.put(n.getLocalName(), n.getTextContent());
                }
            }
            SoapOp h = soapOps.get(op);
            if (h == null) {
                throw new IllegalArgumentException("Server did not recognize the operation " + op);
            }
            Object result;
            synchronized (data) {
                result = h.call(params);
            }
            StringBuilder b = new StringBuilder("<" + op + "Response xmlns=\"" + NAMESPACE + "\">");
            if (result != null) {
                b.append('<').append(op).append("Result>");
                if (result instanceof List) {
                    for (Object row : (List<?>) result) {
                        b.append("<Table>");
                        fields(b, row);
                        b.append("</Table>");
                    }
                } else if (result instanceof Map || result instanceof JsonObject) {
                    fields(b, result);
                } else if (result instanceof SoapJson) {
                    b.append(Html.esc(GSON.toJson(((SoapJson) result).value)));
                } else {
                    b.append(Html.esc(text(result)));
                }
                b.append("</").append(op).append("Result>");
            }
            return envelope(200, b.append("</").append(op).append("Response>").toString());
        } catch (Exception e) {
            e.printStackTrace();
            return envelope(500, "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
                    + Html.esc(op + ": " + e) + "</faultstring><detail /></soap:Fault>");
        }
    }

    private static Element firstElement(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("no element " + (localName == null ? "in " + parent.getLocalName() : localName));
    }

    private static void fields(StringBuilder b, Object row) {
        Map<?, ?> m = row instanceof JsonObject ? ((JsonObject) row).asMap() : (Map<?, ?>) row;
        for (Map.Entry<?, ?> e : m.entrySet()) {
            b.append('<').append(e.getKey()).append('>').append(Html.esc(text(e.getValue())))
                    .append("</").append(e.getKey()).append('>');
        }
    }

    /** The text of a value: "" for null, a JSON primitive's own text, JSON otherwise. */
    public static String text(Object v) {
        if (v == null || v instanceof JsonElement && ((JsonElement) v).isJsonNull()) {
            return "";
        }
        if (v instanceof JsonPrimitive) {
            return ((JsonPrimitive) v).getAsString();
        }
        return v instanceof JsonElement ? v.toString() : String.valueOf(v);
    }

    private static Reply envelope(int status, String body) {
        return new Reply(status, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
    }
}
