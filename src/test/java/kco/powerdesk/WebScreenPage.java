package kco.powerdesk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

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

import kco.powerdesk.testing.App;

import org.robolectric.shadows.ShadowDialog;

/**
 * A page of the stand-in as a web screen's WebView gets it (Robolectric runs no page script): its
 * HTML, its form, and the AndroidInterface calls its links and answers make.
 */
final class WebScreenPage {
    final String url;
    final String html;

    private WebScreenPage(String url, String html) {
        this.url = url;
        this.html = html.replace("&#39;", "'").replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /** The reload flags start cleared, as in a newly started app (they are static, so earlier tests' flags stay). */
    static void clearReloadFlags() {
        TimeSheetActivity.sReloadContents = ExpensesActivity.sReloadContents = LeaveActivity.sReloadContents = false;
        OutofOfficeActivity.sReloadContents = TravelActivity.sReloadContents = AttendanceReportActivity.sReloadContents = false;
        ClientMatterActivity.sReloadContents = false;
    }

    /** The URL the screen's WebView loaded last. */
    static String urlOf(Activity screen) {
        App.idle();
        return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** The page the screen's WebView loaded last, fetched from the stand-in. */
    static WebScreenPage of(Activity screen) {
        String url = urlOf(screen);
        assertNotNull("no page loaded", url);
        return of(url);
    }

    static WebScreenPage of(String url) {
        return new WebScreenPage(url, http(url, null));
    }

    /** Posts the form's fields, changed by the name/value pairs given, back to the page's URL. */
    WebScreenPage submit(String... nameValue) {
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher m = Pattern.compile("<input (?:type=\"hidden\" )?name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(html);
        while (m.find()) {
            fields.put(m.group(1), m.group(2));
        }
        m = Pattern.compile("<select name=\"(\\w+)\">(.*?)</select>").matcher(html);
        while (m.find()) {
            Matcher o = Pattern.compile("<option value=\"([^\"]*)\"( selected)?").matcher(m.group(2));
            while (o.find()) {
                if (!fields.containsKey(m.group(1)) || o.group(2) != null) {
                    fields.put(m.group(1), o.group(1));
                }
            }
        }
        for (int i = 0; i < nameValue.length; i += 2) {
            fields.put(nameValue[i], nameValue[i + 1]);
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return new WebScreenPage(url, http(url, body.toString()));
    }

    /** The arguments of each call of AndroidInterface.method that the page makes. */
    List<String[]> calls(String method) {
        List<String[]> out = new ArrayList<>();
        Matcher m = Pattern.compile("AndroidInterface\\." + method + "\\(((?:'[^']*',?)*)\\)").matcher(html);
        while (m.find()) {
            List<String> args = new ArrayList<>();
            Matcher a = Pattern.compile("'([^']*)'").matcher(m.group(1));
            while (a.find()) {
                args.add(a.group(1));
            }
            out.add(args.toArray(new String[0]));
        }
        return out;
    }

    /** The arguments of the page's first call of the method. */
    String[] call(String method) {
        List<String[]> calls = calls(method);
        assertFalse(method + " not called by " + url + "\n" + html, calls.isEmpty());
        return calls.get(0);
    }

    /** Does what the page's first call of the method does: calls the screen's bridge with its arguments. */
    String[] callOn(Activity screen, String method) {
        String[] args = call(method);
        bridge(screen, method, (Object[]) args);
        return args;
    }

    /** Calls the screen's AndroidInterface method as page script would. */
    static void bridge(Activity screen, String method, Object... args) {
        Object bridge = shadowOf((WebView) screen.findViewById(R.id.webview)).getJavascriptInterface("AndroidInterface");
        try {
            for (Method m : bridge.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    m.invoke(bridge, args);
                    App.idle();
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e.getCause() != null ? e.getCause() : e);
        }
        throw new AssertionError("no bridge method " + method);
    }

    boolean has(String text) {
        return html.contains(text);
    }

    /** Taps the list row (or row part) that shows the text. */
    static void tapRow(Activity screen, String text) {
        App.idle();
        View v = find(screen.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        App.idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a list's Refresh and waits until its progress dialog is gone. */
    static void refresh(Activity list) {
        shadowOf(list).clickMenuItem(R.id.action_refresh);
        Dialog progress = ShadowDialog.getLatestDialog();
        App.waitFor(() -> !progress.isShowing());
    }

    /** Brings a screen back to the front after the one above it closed; true if it then closes itself. */
    static boolean resumeCloses(Activity screen) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen));
        App.idle();
        return screen.isFinishing();
    }

    private static String http(String url, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (form != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            assertTrue(url + " answered " + c.getResponseCode(), c.getResponseCode() == 200);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }
}
