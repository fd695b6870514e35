/*
 * Prints what the app's first screen shows when run as a program. main sets the same system
 * properties as the test run, runs the launch test through JUnit, prints any failure traces and
 * exits with 1 on failure. The test resets the server and starts the login activity. When a user
 * property is given, it also logs in and prints the dashboard.
 */
package kco.powerdesk.testing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kco.powerdesk.AppController;
import kco.powerdesk.appauth.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: starts the stand-in server, launches the launcher activity under Robolectric
 * and prints what the screen shows. With -Duser=... -Dpass=... it logs in and prints the dashboard.
 * Run: mvn -q -o test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=kco.powerdesk.testing.Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("java.vm.name", "Dalvik"); // as the test run sets them in pom.xml
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // JUnitCore runs the class under its RobolectricTestRunner, so launch gets an emulated
        // Android environment even when started from main.
        Result r = new JUnitCore().run(Launch.class);
        for (Failure f : r.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() {
        App.resetServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits for either the push token that the version check keeps or any dialog, so a version
        // alert does not end in a timeout.
        App.waitFor(() -> !AppController.getInstance().getSharedPrefs().getString("fcm_id_new", "0").equals("0")
                || ShadowDialog.getLatestDialog() != null);
        show(login);
        if (System.getProperty("user") != null) {
            show(App.login(System.getProperty("user"), System.getProperty("pass")));
        }
    }

    private static void show(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName() + ": " + a.getTitle());
        print(a.getWindow().getDecorView(), "");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            // Unwraps the dialog's context down to its activity, so only dialogs shown over this
            // activity are printed.
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (d.isShowing() && c == a) {
                System.out.println("-- dialog");
                print(d.getWindow().getDecorView(), "");
            }
        }
    }

    private static void print(View v, String indent) {
        // A hidden view hides its whole subtree, so none of its children are printed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field prints its hint in brackets. A field with neither text nor hint
            // prints nothing.
            String text = t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : "[" + t.getHint() + "]";
            if (!text.isEmpty()) {
                System.out.println(indent + (v instanceof CheckBox ? (((CheckBox) v).isChecked() ? "[x] " : "[ ] ") : "") + text);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children of a RecyclerView, and every view below them, get the tile prefix. All
                // other levels keep the indent unchanged.
                print(((ViewGroup) v).getChildAt(i), v instanceof RecyclerView ? indent + "  tile: " : indent);
            }
        }
    }
}
