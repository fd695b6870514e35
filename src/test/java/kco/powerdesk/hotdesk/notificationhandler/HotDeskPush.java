package kco.powerdesk.hotdesk.notificationhandler;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowJobScheduler;

import kco.powerdesk.hotdesk.api.RemoteApi;
import kco.powerdesk.testing.App;
import kco.powerdesk.utils.PDFirebaseMessagingService;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Plays the push service and the job scheduler for the hot-desk tests: hands the stand-in's
 * queued push to the app's messaging service, then runs the work the app enqueued on
 * HotDeskJobIntentService (Robolectric's scheduler keeps only the job, not its work).
 */
public final class HotDeskPush {

    /** Keeps the work items that the app enqueues (the push tests use it too). */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class ShadowWorkScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        public static final List<Intent> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    private HotDeskPush() {
    }

    /** The last push the stand-in queued for this employee about this booking. */
    public static JsonObject of(long empId, String masterId) {
        JsonObject found = null;
        try (InputStream in = new URL("http://127.0.0.1:8765/admin/hotdesk/pushes").openStream()) {
            for (JsonElement e : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray()) {
                JsonObject data = e.getAsJsonObject().getAsJsonObject("data");
                if (e.getAsJsonObject().get("EmpId").getAsLong() == empId && data.get("seat_booking_master_id").getAsString().equals(masterId)) {
                    found = data;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    /** Delivers the push and runs the hot-desk work it enqueued. */
    public static void deliver(JsonObject data) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) map.put(e.getKey(), e.getValue().getAsString());
        Robolectric.setupService(PDFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(map));
        runWork();
    }

    /** The alarms set for hot-desk reminders (the login sets others). */
    public static List<ScheduledAlarm> alarms() {
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> out = new ArrayList<>();
        for (ScheduledAlarm a : shadowOf(manager).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent() != null && i.getComponent().getClassName().equals(HotDeskReminderReceiver.class.getName())) out.add(a);
        }
        return out;
    }

    /**
     * Waits until no hot-desk request is in flight and its replies have run, so that no reply of
     * one test reaches the next.
     */
    public static void settle() {
        Dispatcher calls = ((OkHttpClient) RemoteApi.getClient().callFactory()).dispatcher();
        for (int quiet = 0; quiet < 2; ) {
            App.waitFor(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
            quiet = calls.runningCallsCount() == 0 ? quiet + 1 : 0;
        }
        App.idle(); // a reply posted just before the last count
    }

    /** Runs the work enqueued on HotDeskJobIntentService, as the job scheduler would. */
    public static void runWork() {
        List<Intent> queued = new ArrayList<>(ShadowWorkScheduler.work);
        ShadowWorkScheduler.work.clear();
        for (Intent intent : queued) {
            if (intent.getComponent().getClassName().equals(HotDeskJobIntentService.class.getName())) {
                Robolectric.setupService(HotDeskJobIntentService.class).onHandleWork(intent);
            }
        }
    }
}
