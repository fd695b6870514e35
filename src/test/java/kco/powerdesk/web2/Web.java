package kco.powerdesk.web2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kco.powerdesk.R;

/**
 * What a WebView would do with a stand-in page, for Robolectric (whose WebView runs no page): fetch
 * the URL the screen loaded, submit the page's form, and run the page's AndroidInterface calls on
 * the object the screen registered.
 */
final class Web {
    private static final Pattern CALL = Pattern.compile("AndroidInterface\\.(\\w+)\\(((?:[^()]|\\([^()]*\\))*)\\)");
    private static final Pattern ARG = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'|document\\.getElementById\\('(\\w+)'\\)\\.value|(-?[\\d.]+|true|false)");

    /** The page a screen shows: the URL its WebView loaded and the stand-in's answer to it. */
    static final class Page {
        final WebView view;
        final String url;
        final String html;

        Page(WebView view, String url, String html) {
            this.view = view;
            this.url = url;
            this.html = html;
        }

        /** Runs the page's first call of this bridge method (a link or an inline script). */
        Page call(String method) {
            return call(method, 0);
        }

        /** Runs the n-th call of this bridge method found on the page. */
        Page call(String method, int n) {
            Matcher m = CALL.matcher(unescape(html));
            while (m.find()) {
                if (m.group(1).equals(method) && n-- == 0) {
                    invoke(view, method, args(m.group(2), html));
                    return this;
                }
            }
            throw new AssertionError("no call of " + method + " on " + url + ":\n" + html);
        }

        /** Submits the page's form (fields as filled in, changed by name/value pairs); the page that answers. */
        Page submit(String... changes) {
            Map<String, String> fields = fields(html);
            for (int i = 0; i < changes.length; i += 2) {
                fields.put(changes[i], changes[i + 1]);
            }
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            }
            if (html.contains("<form method=\"get\">")) {
                String u = url.replaceFirst("\\?.*", "") + "?" + body;
                return new Page(view, u, http("GET", u, null));
            }
            return new Page(view, url, http("POST", url, body.toString()));
        }

        /** The page at another URL, as a link of this one would load it into the same WebView. */
        Page open(String otherUrl) {
            return new Page(view, otherUrl, http("GET", otherUrl, null));
        }

        String value(String id) {
            return fields(html).get(id);
        }

        boolean shows(String text) {
            return unescape(html).contains(text);
        }
    }

    private Web() {
    }

    /** What the screen's onPageFinished script does: hands the week shown on the page to the bridge. */
    static Page weekLoaded(Activity list) {
        Page p = page(list);
        invoke(p.view, "sendWeekStartDate", p.value("txtDatePicker"));
        invoke(p.view, "sendWeekEndDate", p.value("txtDatePicker1"));
        return p;
    }

    /** The WebView reports the page loaded (progress 100), as it would once the page is in. */
    static void loaded(Activity a) {
        WebView view = webView(a);
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        kco.powerdesk.testing.App.idle();
    }

    /** The field values a script of the screen writes into the page: name, value, name, value... */
    static String[] assignments(String script) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("getElementById\\('(\\w+)'\\)\\.value=(?:'((?:[^'\\\\]|\\\\.)*)'|\"((?:[^\"\\\\]|\\\\.)*)\"|([^;]*));").matcher(script);
        while (m.find()) {
            out.add(m.group(1));
            out.add(m.group(2) != null ? m.group(2).replaceAll("\\\\(.)", "$1") : m.group(3) != null ? m.group(3).replaceAll("\\\\(.)", "$1") : m.group(4));
        }
        return out.toArray(new String[0]);
    }

    /** The screen comes to the front again (the one above it has finished). */
    static void resume(Activity a) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        kco.powerdesk.testing.App.idle();
    }

    /** Hands the result a finished picker set back to the screen that started it for a result. */
    static void returnResult(Activity caller, Activity picker) {
        kco.powerdesk.testing.App.idle();
        assertTrue("picker still open", picker.isFinishing());
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        kco.powerdesk.testing.App.idle();
    }

    /**
     * Taps the list row that shows this text, as a finger would (touch events, for lists that
     * listen to touches) or as a click.
     */
    static void tapRow(androidx.recyclerview.widget.RecyclerView list, String text, boolean touch) {
        kco.powerdesk.testing.App.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            kco.powerdesk.testing.App.idle();
            androidx.recyclerview.widget.RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && kco.powerdesk.testing.App.texts(h.itemView).contains(text)) {
                if (touch) {
                    float x = h.itemView.getLeft() + h.itemView.getWidth() / 2f, y = h.itemView.getTop() + h.itemView.getHeight() / 2f;
                    long t = android.os.SystemClock.uptimeMillis();
                    list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                    list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                } else {
                    h.itemView.performClick();
                }
                kco.powerdesk.testing.App.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static WebView webView(Activity a) {
        return a.findViewById(R.id.webview);
    }

    /** The page the screen's WebView loaded last, fetched from the stand-in. */
    static Page page(Activity a) {
        return page(webView(a));
    }

    static Page page(WebView view) {
        kco.powerdesk.testing.App.idle();
        String url = shadowOf(view).getLastLoadedUrl();
        assertNotNull("nothing loaded", url);
        return new Page(view, url, http("GET", url, null));
    }

    static String http(String method, String url, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            assertTrue(method + " " + url + " -> " + c.getResponseCode(), c.getResponseCode() == 200);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }

    /** Calls a method of the screen's AndroidInterface object, as page script would. */
    static void invoke(WebView view, String method, String... args) {
        Object bridge = shadowOf(view).getJavascriptInterface("AndroidInterface");
        assertNotNull("no AndroidInterface", bridge);
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    m.invoke(bridge, (Object[]) args);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(method, e.getCause() == null ? e : e.getCause());
                }
                kco.powerdesk.testing.App.idle();
                return;
            }
        }
        throw new AssertionError(bridge.getClass().getName() + " has no " + method + " with " + args.length + " arguments");
    }

    private static String[] args(String text, String html) {
        List<String> out = new ArrayList<>();
        Matcher m = ARG.matcher(text);
        while (m.find()) {
            out.add(m.group(1) != null ? m.group(1).replaceAll("\\\\(.)", "$1") : m.group(2) != null ? fields(html).get(m.group(2)) : m.group(3));
        }
        return out.toArray(new String[0]);
    }

    static String unescape(String html) {
        return html.replace("&#39;", "'").replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /** The form's fields by name (also by id): inputs, text areas and the selected option of each list. */
    static Map<String, String> fields(String html) {
        Map<String, String> out = new LinkedHashMap<>();
        Matcher in = Pattern.compile("<input ([^>]*)>").matcher(html);
        while (in.find()) {
            String name = attr(in.group(1), "name") != null ? attr(in.group(1), "name") : attr(in.group(1), "id");
            if (name != null && !"submit".equals(attr(in.group(1), "type"))) {
                String value = attr(in.group(1), "value");
                out.put(name, value == null ? "" : unescape(value));
            }
        }
        Matcher ta = Pattern.compile("<textarea [^>]*name=\"(\\w+)\"[^>]*>([^<]*)</textarea>").matcher(html);
        while (ta.find()) {
            out.put(ta.group(1), unescape(ta.group(2)));
        }
        Matcher sel = Pattern.compile("<select [^>]*name=\"(\\w+)\"[^>]*>(.*?)</select>").matcher(html);
        while (sel.find()) {
            Matcher opt = Pattern.compile("<option value=\"([^\"]*)\"( selected)?").matcher(sel.group(2));
            String value = null;
            while (opt.find()) {
                value = value == null || opt.group(2) != null ? opt.group(1) : value;
            }
            out.put(sel.group(1), value == null ? "" : unescape(value));
        }
        return out;
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(tag);
        return m.find() ? m.group(1) : null;
    }
}
