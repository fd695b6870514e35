package kco.powerdesk.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import kco.powerdesk.AppController;
import kco.powerdesk.MainActivity;
import kco.powerdesk.R;
import kco.powerdesk.appauth.LoginActivity;
import kco.powerdesk.appauth.SyncDataActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The shared test harness: the stand-in server, the launch and login, the dashboard's tiles. */
public final class App {
    public static final String SERVER = "http://127.0.0.1:8765";

    private App() {
    }

    /** Starts the stand-in server if needed and reloads its data files. */
    public static void resetServer() {
        StandInServer.ensureRunning();
        http("POST", "/admin/reset");
    }

    /** The stand-in's current data of an area (after the app's changes). */
    public static JsonObject serverData(String area) {
        return JsonParser.parseString(http("GET", "/admin/data/" + area)).getAsJsonObject();
    }

    public static MainActivity login() {
        return login("asha.rao", "Asha@123");
    }

    /** Launcher, login form (PowerDesk password), master-data sync, dashboard with its tiles. */
    public static MainActivity login(String user, String pass) {
        newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<LoginActivity> form = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = form.get();
        // the version check runs first and ends by keeping a push token, which the login then saves
        waitFor(() -> !AppController.getInstance().getSharedPrefs().getString("fcm_id_new", "0").equals("0"));
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(pass);
        ((android.widget.CheckBox) login.findViewById(R.id.pd_auth_check)).setChecked(true);
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<SyncDataActivity> syncing = build(shadowOf(login).getNextStartedActivity(), SyncDataActivity.class);
        SyncDataActivity sync = syncing.get();
        waitFor(() -> shadowOf(sync).peekNextStartedActivity() != null || dialogShows(R.id.retry_layout));
        if (shadowOf(sync).peekNextStartedActivity() == null) {
            clickInDialog(R.id.proceed_button);
        }
        MainActivity main = next(sync, MainActivity.class);
        // the dashboard starts a new task (NEW_TASK | CLEAR_TASK): the login and sync screens go
        syncing.pause().stop().destroy();
        form.pause().stop().destroy();
        RecyclerView tiles = main.findViewById(R.id.recyclerViewFeatures);
        waitFor(() -> tiles.getAdapter().getItemCount() > 0 && tiles.getVisibility() == View.VISIBLE
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        return main;
    }

    /**
     * A launch starts a new process: FileProvider's static cache of each authority's roots, built
     * on an earlier test's temporary folders, starts empty again, and so does the dashboard's
     * static load task that an earlier test's dashboard left running. No hot-desk booking list
     * waits for a reload.
     */
    public static void newProcess() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
            java.lang.reflect.Field task = MainActivity.class.getDeclaredField("mMultiPurposeTask");
            task.setAccessible(true);
            task.set(null, null);
            kco.powerdesk.hotdesk.ui.CurrentBookingsFragment.mReloadRequests = false;
            kco.powerdesk.hotdesk.ui.UpcomingBookingsFragment.mReloadRequests = false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the dashboard tile with this label; returns the intent it started (null if none). */
    public static Intent clickTile(MainActivity main, int labelRes) {
        tile(main, labelRes).performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps the tile, then the item of the popup menu it opens; returns the intent started. */
    public static Intent clickPopupItem(MainActivity main, int labelRes, int menuItemId) {
        tile(main, labelRes).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup menu", popup);
        ListView list = find(popup.getContentView(), ListView.class);
        ListAdapter items = list.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((android.view.MenuItem) items.getItem(i)).getItemId() == menuItemId) {
                list.performItemClick(null, i, items.getItemId(i));
                idle();
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no popup item " + menuItemId);
    }

    /** Builds and sets up the activity an intent starts. */
    public static <T extends Activity> T start(Intent intent, Class<T> type) {
        return build(intent, type).get();
    }

    private static <T extends Activity> ActivityController<T> build(Intent intent, Class<T> type) {
        assertNotNull("no activity started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits for the next activity that from starts, and builds and sets it up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return start(shadowOf(from).getNextStartedActivity(), type);
    }

    /** Runs the main looper and sleeps until the condition holds; fails after about 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                Dialog d = ShadowDialog.getLatestDialog();
                fail("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast()
                        + "; last dialog: " + (d == null || d.getWindow() == null ? null : texts(d.getWindow().getDecorView())));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View tile(MainActivity main, int labelRes) {
        String label = main.getString(labelRes);
        RecyclerView tiles = main.findViewById(R.id.recyclerViewFeatures);
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            tiles.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder h = tiles.findViewHolderForAdapterPosition(i);
            if (h != null && label.equals(((TextView) h.itemView.findViewById(R.id.featureName)).getText().toString())) {
                return h.itemView.findViewById(R.id.grid_layout);
            }
        }
        throw new AssertionError("no tile " + label);
    }

    private static boolean dialogShows(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d == null ? null : d.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    private static void clickInDialog(int id) {
        ((Button) ShadowDialog.getLatestDialog().findViewById(id)).performClick();
        idle();
    }

    /** The texts of the visible TextViews (buttons, labels, fields) under root, one per line. */
    public static String texts(View root) {
        StringBuilder b = new StringBuilder();
        if (root.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            b.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                b.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static String http(String method, String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
            c.setRequestMethod(method);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(method + " " + path, e);
        }
    }
}
