/*
 * Static helpers shared across the app: integer codes and SharedPreferences key names, a
 * reachability check over one shared OkHttp client, bitmap and Base64 conversion with downsampled
 * decoding, alarm scheduling for periodic master-data syncs, calendar helpers, styled alert
 * dialogs, a logout reset, and a file download through a lazily created Volley queue. The due-time
 * getters produce the epoch millis that setMasterSyncReminder expects, and deactivateReminder
 * cancels an alarm only when given the same request code that was used to set it. The
 * session-expired dialog ends in resetDataAfterLogout, which clears stored preferences, local
 * tables and sync alarms before returning to LoginActivity. The two static clients are the only
 * mutable shared state.
 */
package kco.powerdesk.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import kco.powerdesk.AppController;
import kco.powerdesk.LocalReminderReceiver;
import kco.powerdesk.R;
import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.appauth.LoginActivity;
import kco.powerdesk.expense.utilities.Utils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GeneralUtilities {

    /**
     * Selectors for which resource rows to act on; resetDataAfterLogout passes ALL_RESOURCES to
     * deleteResources so every kind is removed.
     */
    public static final int NON_LEGAL_RESOURCES = 0;
    public static final int LEGAL_RESOURCES = 1;
    public static final int ALL_RESOURCES = 2;

    /**
     * Module codes; the values are not contiguous (10 is skipped and the matter codes are 11, 22
     * and 33), so code that compares against them must use the constants rather than ranges.
     */
    public static final int TIMESHEET = 1;
    public static final int EXPENSES = 2;
    public static final int LEAVE = 3;
    public static final int OUT_OF_OFFICE = 4;
    public static final int TRAVEL = 5;
    public static final int MOVE_TO_MATTER = 6;
    public static final int WEEKLY_UPDATE_ADD_CLIENT_MATTER = 7;
    public static final int WEEKLY_UPDATE_DEAL = 8;
    public static final int BILL_GENERATION = 9;
    public static final int MATTER_GENERAL = 11;
    public static final int MATTER_TL_RM = 22;
    public static final int MATTER_SECRETORY = 33;

    public static final String STARTER_HOME_SCREEN = "home_screen";
    public static final String STARTER_REPORT_LIST_SCREEN = "report_list_screen";
    public static final String STARTER_REPORT_SCREEN = "report_screen";
    public static final String STARTER_SUB_REPORT_SCREEN = "sub_report_screen";

    // For reminder
    public static final int REMINDER_CODE_WEATHER_SYNC = 1;
    /**
     * Each reminder code is used both as the PendingIntent request code and as the "rem_code"
     * extra. The codes must stay distinct, because two alarms built with the same code and the
     * same receiver intent match each other, and setting one replaces the other.
     */
    public static final int REMINDER_CODE_TASK_TYPES_SYNC = 2;
    public static final int REMINDER_CODE_EXPENSE_TYPES_SYNC = 3;
    public static final int REMINDER_CODE_MATTERS_SYNC = 4;
    public static final int REMINDER_CODE_LEDGERS_SYNC = 5;
    public static final int REMINDER_CODE_COST_CENTERS_SYNC = 6;
    public static final int REMINDER_CODE_DESIGNATIONS_SYNC = 7;

    public static final String API_KEY = "YOUR_API_KEY";

    /**
     * The string values below are the stored key names, so changing one leaves any value already
     * saved under the old name unreachable.
     */
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_FCM_ID = "fcm_id_new";
    public static final String KEY_FCM_ID_SAVED = "fcm_id_saved_new";
    public static final String KEY_CURRENT_CITY = "current_city";
    public static final String KEY_CURRENT_COUNTRY = "current_country";
    public static final String KEY_STARTER_ITEM = "starter_item";
    public static final String KEY_SEARCH_KEYWORD = "SearchKey";
    public static final String KEY_IS_FROM_REPEAT = "is_from_repeat";
    public static final String KEY_UPS_ACCESS = "grey_list_access";
    public static final String KEY_IS_PD_AUTH = "is_pd_auth";
    public static final String KEY_FLAG = "flag";
    public static final String KEY_INIT_ID = "init_id";
    public static final String KEY_FILE_NAME = "file_name";
    public static final String KEY_PAGE_PATH = "page_path";
    public static final String KEY_COST_CENTER_ID = "cost_center_id";

    /**
     * The value is only the preference key name, not a token; resetDataAfterLogout writes an empty
     * string under this key.
     */
    public static final String KEY_API_TOKEN = "htdsk_070183";
    public static final String KEY_DESIGNATION = "designation";
    public static final String KEY_EMP_ID = "emp_id";
    public static final String KEY_PCT_EMP_ID = "pct_emp_id";
    public static final String KEY_PCT_ROLE_ID = "pct_role_id";
    public static final String KEY_IS_APPROVER = "expense_is_approver";
    public static final String KEY_EMP_NAME = "emp_name";
    public static final String KEY_PHOTO_URL = "photo_url";
    public static final String KEY_PHOTO_BYTES = "photo_bytes";

    public static final String KEY_START_FOR_APPROVAL = "start_for_approval";
    public static final String KEY_STARTED_FOR_EDIT = "started_for_edit";

    public static final String KEY_ATTENDANCE_REPORT_TYPE = "att_report_type";

    // For enabling and disabling permission
    public static final String KEY_EXPENSES_ACCESS = "expenses_access";
    public static final String KEY_LEAVE_ACCESS = "leave_access";
    public static final String KEY_OUT_OF_OFFICE_ACCESS = "out_of_office_access";
    public static final String KEY_AVAILABILITY_ACCESS = "availability_access";
    public static final String KEY_PCT_REQUEST_ACCESS = "pct_requests__access";
    public static final String KEY_SHARE_CONTACT_ACCESS = "share_contact_access";
    public static final String KEY_TIMESHEET_ACCESS = "timesheet_access";
    public static final String KEY_CONFLICT_SEARCH_ACCESS = "conflict_search_access";
    public static final String KEY_WEEKLY_UPDATE_ACCESS = "weekly_update_access";
    public static final String KEY_MANDATE_TRACKER_ACCESS = "mandate_tracker_access";
    public static final String KEY_FUTURE_EVENTS_ACCESS = "future_events_access";
    public static final String KEY_TRAVEL_ACCESS = "travel_access";
    public static final String KEY_CLIENT_FINANCE = "client_finance";
    public static final String KEY_TS_SUGGESTION_ACCESS = "ts_suggestion_access";
    public static final String KEY_DEFAULT_OFFICE_ID = "default_office_id";
    public static final String KEY_DEFAULT_OFFICE_NAME = "default_office_name";
    public static final String KEY_BILL_GENERATION_ACCESS = "bill_generation_access";
    public static final String KEY_CAN_SEND_BROADCAST_REQUEST = "can_send_broadcast_request";

    public static final String KEY_CUSTOM_CASE = "custom_case";
    public static final String KEY_CONFLICT_CHECKS = "conflict_checks";
    public static final String KEY_COMPLIANCE_ACCESS = "compliance_access";
    public static final String KEY_REPORTS_ACCESS = "Reports";
    public static final String KEY_COMPLIANCE_ACTION = "compliance_action";
    public static final String KEY_COMPLIANCE_ACTION_1 = "compliance_action_1";
    public static final String KEY_COMPLIANCE_ACTION_2 = "compliance_action_2";
    public static final String KEY_COMPLIANCE_ACTION_3 = "compliance_action_3";
    public static final String KEY_COMPLIANCE_ACTION_4 = "compliance_action_4";
    public static final String KEY_COMPLIANCE_ACTION_5 = "compliance_action_5";
    public static final String KEY_COMPLIANCE_ACTION_6 = "compliance_action_6";

    public static final String KEY_REQUEST_ID = "request_id";
    public static final String KEY_ACCOUNT_ID = "account_id";
    public static final String KEY_SUB_ACCOUNT_ID = "sub_account_id";
    public static final String KEY_SUB_SUB_ACCOUNT_ID = "sub_sub_account_id";
    public static final String KEY_HOTDESK = "HotDesk";
    public static final String KEY_BOOK_TO = "book_to";

    /**
     * Sync due times are stored as epoch millis; resetDataAfterLogout writes 0 for each of these
     * keys, a value earlier than any current time.
     */
    public static final String KEY_DATETIME_TO_SYNC_TASK_TYPES = "datetime_to_sync_task_types";
    public static final String KEY_DATETIME_TO_SYNC_EXPENSE_TYPES = "datetime_to_sync_expense_types";
    public static final String KEY_DATETIME_TO_SYNC_MATTERS = "datetime_to_sync_matters";
    public static final String KEY_DATETIME_TO_SYNC_LEDGERS = "datetime_to_sync_ledgers";
    public static final String KEY_DATETIME_TO_SYNC_COST_CENTERS = "datetime_to_sync_cost_centers";
    public static final String KEY_DATETIME_TO_SYNC_DESIGNATIONS = "datetime_to_sync_designations";

    public static final String KEY_DATETIME_LAST_SYNCED_TASK_TYPES = "datetime_last_synced_task_types";
    public static final String KEY_DATETIME_LAST_SYNCED_EXPENSE_TYPES = "datetime_last_synced_expense_types";
    public static final String KEY_DATETIME_LAST_SYNCED_MATTERS = "datetime_last_synced_matters";
    public static final String KEY_DATETIME_LAST_SYNCED_LEDGERS = "datetime_last_synced_ledgers";
    public static final String KEY_DATETIME_LAST_SYNCED_COST_CENTERS = "datetime_last_synced_cost_centers";
    public static final String KEY_DATETIME_LAST_SYNCED_DESIGNATIONS = "datetime_last_synced_designations";

    /**
     * resetDataAfterLogout sets the six master-data attempt flags back to true; the weather flag
     * is not touched there.
     */
    public static final String KEY_IS_ATTEMPT_FOR_TASK_TYPES = "attempt_for_task_types";
    public static final String KEY_IS_ATTEMPT_FOR_EXPENSE_TYPES = "attempt_for_expense_types";
    public static final String KEY_IS_ATTEMPT_FOR_MATTERS = "attempt_for_matters";
    public static final String KEY_IS_ATTEMPT_FOR_LEDGERS = "attempt_for_ledgers";
    public static final String KEY_IS_ATTEMPT_FOR_COST_CENTERS = "attempt_for_cost_centers";
    public static final String KEY_IS_ATTEMPT_FOR_DESIGNATIONS = "attempt_for_designations";
    public static final String KEY_IS_ATTEMPT_FOR_WEATHER = "attempt_for_weather";

    public static final String KEY_CASE_INFO_ID = "case_info_id";

    public static final String KEY_REPORT_TYPE_1 = "report_type_1";
    public static final String KEY_REPORT_TYPE_2 = "report_type_2";
    public static final String KEY_REPORT_TYPE_3 = "report_type_3";
    public static final String KEY_PRESS_NUMBER = "press_number";
    public static final String KEY_PARTNER_NAME = "partner_name";
    public static final String KEY_DEAL_ID = "deal_id";
    public static final String KEY_PITCHES_ID = "pitches_id";

    public static final String KEY_EXPENSE_NEW = "expense_new";
    public static final String KEY_TIME_SHEET_ID = "time_sheet_id";
    public static final String KEY_EXPENSE_ID = "expense_id";
    public static final String KEY_LEAVE_ID = "leave_id";
    public static final String KEY_RESOURCE_ID = "resource_id";
    public static final String KEY_TRAVEL_ID = "travel_id";
    public static final String KEY_CURRENT_TEMP = "current_temp";
    public static final String KEY_CURRENT_IMAGE_CODE = "image_code";
    public static final String KEY_TIME_SHEET_DATE = "time_sheet_date";
    public static final String KEY_CONFERENCE_ID = "conference_id";
    public static final String KEY_DATE_1 = "date_1";
    public static final String KEY_DATE_2 = "date_2";
    public static final String KEY_TITLE = "title";

    /**
     * Returns true only when a GET to the URL completes and its body has non-whitespace text.
     * Timeouts and connection failures surface as IOException and give false, as does an empty or
     * blank body. execute() blocks the calling thread for up to the client's 10-second timeouts,
     * and Android does not allow network calls on the main thread, so call this from a background
     * thread.
     */
    public static boolean isOnline(String url) {
        Request request = new Request.Builder().url(url).build();
        boolean isSuccess = false;
        try {
            Response response = okHttpClient.newCall(request).execute();
            if (response != null) {
                // string() reads the whole body and closes the response, so no separate close is
                // needed on this path.
                String jsonString = response.body().string();
                if (jsonString != null && jsonString.trim().length() != 0) {
                    isSuccess = true;
                }
            }
        } catch (IOException e) {
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * A single client reused for every isOnline call, so connections and threads are pooled. Each
     * timeout is 10 seconds. Static initialisation finishes before any static method runs, so
     * isOnline can use this field even though it is declared after it.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    // Get current device id
    public static String getDeviceId(Context context) {
        // ANDROID_ID is a 64-bit value as a hex string, stable per app-signing key, user and
        // device until a factory reset.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    // Convert bitmap to Base64 encoded JPEG bytes
    public static String convertBitmapToBytes(Bitmap bitmap){
        // JPEG at quality 100 drops any alpha channel. NO_WRAP keeps the Base64 output on a single
        // line, and convertBytesToBitmap decodes it with the same flag.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] photoByte = baos.toByteArray();
        return Base64.encodeToString(photoByte, Base64.NO_WRAP);
    }

    /**
     * Same JPEG encoding as convertBitmapToBytes, but returns the raw bytes without Base64.
     */
    public static byte[] convertBitmapToByteArray(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }


    /**
     * The remainder is below 99,999,999, so it always fits in a positive int. For example,
     * 250,000,000 ms gives 250,000,000 − 2 × 99,999,999 = 50,000,002. Two calls within the same
     * millisecond return the same id.
     */
    public static int getUniqueId() {
        long currentTime = System.currentTimeMillis();
        return (int) (currentTime % 99999999);
    }

    /**
     * Two-pass decode. The first pass, with inJustDecodeBounds, returns no bitmap but fills
     * outWidth and outHeight. Those sizes pick a power-of-two sample size, and the second pass
     * decodes at that reduced size, so the full-size image is never held in memory.
     */
    public static Bitmap decodeResultantBitmap(byte[] temp, int requiredWidth, int requiredHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(temp, 0, temp.length,options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, requiredWidth, requiredHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(temp, 0, temp.length,options);
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions at or above the wanted
     * size. For a 4000×3000 image with wanted 1000×750: halves are 2000 and 1500; at 1, 1500≥750
     * and 2000≥1000 gives 2; at 2, 750≥750 and 1000≥1000 gives 4; at 4, 375<750 stops. The result
     * 4 decodes at 1000×750, never smaller than requested.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int wantedWidth, int wantedHeight) {
        final int actualHeight = options.outHeight;
        final int actualWidth = options.outWidth;

        int inSampleSize = 1;
        // An image already within the wanted size in both dimensions keeps a sample size of 1.
        if (actualHeight > wantedHeight || actualWidth > wantedWidth) {
            final int halfHeight = actualHeight / 2;
            final int halfWidth = actualWidth / 2;

            while ((halfHeight / inSampleSize) >= wantedHeight
                    && (halfWidth / inSampleSize) >= wantedWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Cancels the alarm set by setMasterSyncReminder with the same code. PendingIntent matching
     * compares the request code and the intent's component but ignores extras, so this intent
     * matches even without the "rem_code" extra.
     */
    public static void deactivateReminder(Context context, int reminderCode) {
        Intent intent = new Intent(context, LocalReminderReceiver.class);
        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, reminderCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, reminderCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (pendingIntent != null) {
            // Cancelling at the AlarmManager removes the scheduled alarm; cancelling the
            // PendingIntent itself also stops later getBroadcast calls from reusing this token.
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

    /**
     * Schedules a one-shot broadcast to LocalReminderReceiver carrying the reminder code as
     * "rem_code". FLAG_CANCEL_CURRENT discards any earlier PendingIntent with the same code, so
     * only the newest alarm and extra are live for that code.
     */
    public static void setMasterSyncReminder(Context context, long remindDateTime, int reminderRequestCode) {
        Intent intent = new Intent(context, LocalReminderReceiver.class);
        intent.putExtra("rem_code", reminderRequestCode);
        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(
                    context,
                    reminderRequestCode,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(
                    context,
                    reminderRequestCode,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(remindDateTime);
        // Seconds and milliseconds are zeroed, so the alarm targets the start of the given minute.
        // For example, 13:30:42.517 becomes 13:30:00.000.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // RTC_WAKEUP uses wall-clock time and wakes the device. set() is not exact, so the system
        // may batch or delay delivery.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * Midnight local time 100 days from today. Milliseconds are left as they are here;
     * setMasterSyncReminder zeroes them when scheduling.
     */
    public static long getTaskTypesSyncReminderDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 100);
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        return calendar.getTimeInMillis();
    }

    public static long getExpenseTypesSyncReminderDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 100);
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        return calendar.getTimeInMillis();
    }

    /**
     * Matters, ledgers and cost centres use a 10-day interval; task types, expense types and
     * designations use 100 days. Each lands on local midnight.
     */
    public static long getMattersSyncReminderDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 10);
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        return calendar.getTimeInMillis();
    }

    public static long getLedgersSyncReminderDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 10);
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        return calendar.getTimeInMillis();
    }

    public static long getCostCentersSyncReminderDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 10);
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        return calendar.getTimeInMillis();
    }

    public static long getDesignationsSyncReminderDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 100);
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        return calendar.getTimeInMillis();
    }

    /**
     * Picks the next weather slot: 08:00 today if still ahead, else 13:30 today if still ahead,
     * else 08:00 tomorrow. At 10:15 this gives 13:30 today; at 14:00 it gives 08:00 tomorrow.
     * Seconds come from the current time and are zeroed later by setMasterSyncReminder.
     */
    public static long getWeatherReminderDateTime() {
        Calendar now = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.HOUR_OF_DAY, 8);
        calendar1.set(Calendar.MINUTE, 00);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.HOUR_OF_DAY, 13);
        calendar2.set(Calendar.MINUTE, 30);
        if (calendar1.getTimeInMillis() > now.getTimeInMillis()) {
            return calendar1.getTimeInMillis();
        } else if (calendar2.getTimeInMillis() > now.getTimeInMillis()) {
            return calendar2.getTimeInMillis();
        } else {
            // Adding a day to calendar1, which is already set to 08:00, moves it to tomorrow
            // morning and handles month and year ends.
            calendar1.add(Calendar.DAY_OF_MONTH, 1);
            return calendar1.getTimeInMillis();
        }
    }

    // Convert image bytes to bitmap
    public static Bitmap convertBytesToBitmap(String imageString) {
        // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] imageByte = Base64.decode(imageString, Base64.NO_WRAP);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
        return bitmap;
    }

    // Apply Web View settings
    public static void setWebViewSettings(WebView webView, WebSettings websettings) {
        //-We should also remove the border around the WebView created by
        //-the scrollbar that appears at the right and bottom
        webView.setScrollBarStyle(0);
        // JavaScript, DOM storage and pop-up windows are enabled so that scripted pages can run.
        // With LOAD_NO_CACHE every load comes from the network, and offline pages will not load
        // from cache.
        websettings.setJavaScriptEnabled(true);
        websettings.setDomStorageEnabled(true);
        websettings.setUseWideViewPort(true);
        websettings.setBuiltInZoomControls(false);
        websettings.setSupportMultipleWindows(true);
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        websettings.setLoadsImagesAutomatically(true);
        websettings.setLoadWithOverviewMode(true);
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Returns a new Calendar at 00:00:00.000 today in the default time zone, suitable for
     * date-only comparisons.
     */
    public static Calendar getNormalizedDate() {
        Calendar davidHasselhoff = Calendar.getInstance();
        davidHasselhoff.set(Calendar.HOUR_OF_DAY, 0);
        davidHasselhoff.set(Calendar.MINUTE, 0);
        davidHasselhoff.set(Calendar.SECOND, 0);
        davidHasselhoff.set(Calendar.MILLISECOND, 0);
        return davidHasselhoff;
    }

    /**
     * Mutates the passed Calendar in place and returns the same instance, so the caller's object
     * also loses its time of day.
     */
    public static Calendar getNormalizedDate(Calendar davidHasselhoff) {
        davidHasselhoff.set(Calendar.HOUR_OF_DAY, 0);
        davidHasselhoff.set(Calendar.MINUTE, 0);
        davidHasselhoff.set(Calendar.SECOND, 0);
        davidHasselhoff.set(Calendar.MILLISECOND, 0);
        return davidHasselhoff;
    }

    /**
     * Request code for the resolution dialog; the outcome reaches the activity's onActivityResult
     * with this code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;

    // To check for Google Play Services
    public static boolean checkPlayServices(Activity activity) {
        // Returns true only on SUCCESS. A resolvable problem, such as an outdated or disabled Play
        // Services, shows the system fix-it dialog; anything else shows a toast. Both cases return
        // false.
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
                GoogleApiAvailability.getInstance().getErrorDialog(activity, resultCode,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(activity,
                        "This device is not supported Google Play Services.",
                        Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the manifest versionName for this app. "1.0" is returned only if the package lookup
     * fails.
     */
    public static String getCurrentActiveVersion(Activity activity) {
        String currentAppVersion = "1.0";
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return currentAppVersion;
    }

    public static String getFormattedHoursAndMinutes(int hours, int minutes) {
        // Pads each value to at least two digits but never truncates: (9, 5) gives "09:05", while
        // (125, 7) gives "125:07".
        return String.format("%02d", hours) + ":" + String.format("%02d", minutes);
    }

    /**
     * Confirmation with two exits. BACK finishes the activity with a fade, and STAY only closes
     * the dialog. Because the dialog is not cancelable, the back key and outside taps do nothing,
     * so these buttons are the only way out.
     */
    public static void showGoBackAlert(Activity activity, String s1) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);

        View dialogView = activity.getLayoutInflater().inflate(R.layout.custom_alert_layout2, null);
        LinearLayout linearLayout = dialogView.findViewById(R.id.parent_layout);
        Button positive_button = dialogView.findViewById(R.id.positive_button);
        Button negative_button = dialogView.findViewById(R.id.negative_button);
        negative_button.setVisibility(View.VISIBLE);
        negative_button.setText("BACK");
        positive_button.setText("STAY");
        TextView contentView = dialogView.findViewById(R.id.content_view);
        contentView.setText(s1);
        linearLayout.setBackgroundResource(R.drawable.dialog_negative_round);

        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        // The custom view supplies its own rounded background, so the window background is made
        // transparent to let those corners show.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();
        // Listeners are attached after show(), but on the same main-thread pass, so no click can
        // be delivered before they are in place.
        negative_button.setOnClickListener(view1 -> {
            alertDialog.dismiss();
            activity.finish();
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
        positive_button.setOnClickListener(view12 -> {
            alertDialog.dismiss();
        });
    }

    /**
     * Single-button message dialog. rectType 0 applies the negative rounded background, and any
     * other value keeps the layout default. When isFinishWhenClosed is true, pressing the button
     * also finishes the activity.
     */
    public static void showAlertDialog(Activity activity, String message, int rectType, boolean isFinishWhenClosed) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);

        View dialogView = activity.getLayoutInflater().inflate(R.layout.custom_alert_layout2, null);
        LinearLayout linearLayout = dialogView.findViewById(R.id.parent_layout);
        Button positive_button = dialogView.findViewById(R.id.positive_button);
        TextView contentView = dialogView.findViewById(R.id.content_view);
        contentView.setText(message);
        if (rectType == 0) {
            linearLayout.setBackgroundResource(R.drawable.dialog_negative_round);
        }

        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();
        positive_button.setOnClickListener(view1 -> {
            alertDialog.dismiss();
            if (isFinishWhenClosed) {
                activity.finish();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    /**
     * Variant that adds a visible title and renders the message as HTML, so markup such as <b> is
     * styled and bare '<' or '&' characters are parsed as markup. A size of 0 or less keeps the
     * layout's text size; a positive size is in sp.
     */
    public static void showAlertDialog(Activity activity, String message, int rectType, boolean isFinishWhenClosed, String titleText, int messageTextSize) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);

        View dialogView = activity.getLayoutInflater().inflate(R.layout.custom_alert_layout2, null);
        LinearLayout linearLayout = dialogView.findViewById(R.id.parent_layout);
        Button positive_button = dialogView.findViewById(R.id.positive_button);
        TextView contentView = dialogView.findViewById(R.id.content_view);
        if (messageTextSize > 0) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
        }
        contentView.setText(Html.fromHtml(message), TextView.BufferType.SPANNABLE);
        if (rectType == 0) {
            linearLayout.setBackgroundResource(R.drawable.dialog_negative_round);
        }
        TextView titleView = dialogView.findViewById(R.id.title_view);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titleText);

        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();
        positive_button.setOnClickListener(view1 -> {
            alertDialog.dismiss();
            if (isFinishWhenClosed) {
                activity.finish();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    /**
     * Fixed "Session Expired!" notice whose only button logs the user out through
     * resetDataAfterLogout, which finishes the activity stack.
     */
    public static void showSessionExpiredAlertDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);

        View dialogView = activity.getLayoutInflater().inflate(R.layout.custom_alert_layout2, null);
        LinearLayout linearLayout = dialogView.findViewById(R.id.parent_layout);
        Button positive_button = dialogView.findViewById(R.id.positive_button);
        TextView contentView = dialogView.findViewById(R.id.content_view);
        contentView.setText("Session Expired!");
        linearLayout.setBackgroundResource(R.drawable.dialog_negative_round);

        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();
        positive_button.setOnClickListener(view1 -> {
            alertDialog.dismiss();
            resetDataAfterLogout(activity);
        });
    }

    /**
     * Logs out locally in this order: clear stored identity and sync state, delete cached tables,
     * cancel sync alarms, then replace the task's activities with LoginActivity. The preferences
     * are cleared first because apply() updates the in-memory values at once, so LoginActivity
     * already sees the cleared session even if the disk write is still pending.
     */
    public static void resetDataAfterLogout(Activity activity) {
        AppController appController = AppController.getInstance();
        SharedPreferences.Editor editor = appController.getSharedPrefs().edit();
        editor.putString(GeneralUtilities.KEY_API_TOKEN, "");
        editor.putString(GeneralUtilities.KEY_DESIGNATION, "");
        // Identifier keys are reset to the string "0" rather than an empty string, while names,
        // tokens and URLs get "".
        editor.putString(GeneralUtilities.KEY_EMP_ID, "0");
        editor.putString(GeneralUtilities.KEY_PCT_EMP_ID, "0");
        editor.putString(GeneralUtilities.KEY_PCT_ROLE_ID, "0");
        editor.putString(GeneralUtilities.KEY_IS_APPROVER, "");

        editor.putString(GeneralUtilities.KEY_EMP_NAME, "");
        editor.putString(GeneralUtilities.KEY_USER_ID, "");
        editor.putString(GeneralUtilities.KEY_PHOTO_URL, "");
        // Writing null through the editor removes the key, so a later read returns the caller's
        // default.
        editor.putString(GeneralUtilities.KEY_PHOTO_BYTES, null);
        editor.putString(GeneralUtilities.KEY_FCM_ID, "0");
        editor.putBoolean(GeneralUtilities.KEY_FCM_ID_SAVED, false);

        editor.putBoolean(GeneralUtilities.KEY_IS_ATTEMPT_FOR_TASK_TYPES, true);
        editor.putBoolean(GeneralUtilities.KEY_IS_ATTEMPT_FOR_EXPENSE_TYPES, true);
        editor.putBoolean(GeneralUtilities.KEY_IS_ATTEMPT_FOR_MATTERS, true);
        editor.putBoolean(GeneralUtilities.KEY_IS_ATTEMPT_FOR_LEDGERS, true);
        editor.putBoolean(GeneralUtilities.KEY_IS_ATTEMPT_FOR_COST_CENTERS, true);
        editor.putBoolean(GeneralUtilities.KEY_IS_ATTEMPT_FOR_DESIGNATIONS, true);

        editor.putLong(GeneralUtilities.KEY_DATETIME_TO_SYNC_TASK_TYPES, 0);
        editor.putLong(GeneralUtilities.KEY_DATETIME_TO_SYNC_EXPENSE_TYPES, 0);
        editor.putLong(GeneralUtilities.KEY_DATETIME_TO_SYNC_MATTERS, 0);
        editor.putLong(GeneralUtilities.KEY_DATETIME_TO_SYNC_LEDGERS, 0);
        editor.putLong(GeneralUtilities.KEY_DATETIME_TO_SYNC_COST_CENTERS, 0);
        editor.putLong(GeneralUtilities.KEY_DATETIME_TO_SYNC_DESIGNATIONS, 0);
        editor.apply();

        // Clear the local data
        PowerDeskDatabase powerDeskDatabase = new PowerDeskDatabase(activity);
        // The database is opened for the batch of deletes and closed afterwards. Every favourites
        // and resource table is cleared, so the next user starts from an empty cache.
        powerDeskDatabase.open();
        powerDeskDatabase.deleteAllMatters();
        powerDeskDatabase.deleteAllTlRmMatters();
        powerDeskDatabase.deleteAllSecretoryUserMatters();

        powerDeskDatabase.deleteAllFavouriteMatters();
        powerDeskDatabase.deleteAllTLRMFavouriteMatters();
        powerDeskDatabase.deleteAllSecretoryUserFavouriteMatters();

        powerDeskDatabase.deleteAllTaskTypes();
        powerDeskDatabase.deleteAllExpenseTypes();
        powerDeskDatabase.deleteAllLedgers();
        powerDeskDatabase.deleteAllCostCenters();
        powerDeskDatabase.deleteAllDesignations();

        powerDeskDatabase.deleteResources(ALL_RESOURCES);
        powerDeskDatabase.deleteAllResourcesAndTeams();
        powerDeskDatabase.close();

        deactivateReminder(activity, GeneralUtilities.REMINDER_CODE_TASK_TYPES_SYNC);
        deactivateReminder(activity, GeneralUtilities.REMINDER_CODE_EXPENSE_TYPES_SYNC);

        deactivateReminder(activity, GeneralUtilities.REMINDER_CODE_MATTERS_SYNC);
        deactivateReminder(activity, GeneralUtilities.REMINDER_CODE_LEDGERS_SYNC);
        deactivateReminder(activity, GeneralUtilities.REMINDER_CODE_COST_CENTERS_SYNC);
        deactivateReminder(activity, GeneralUtilities.REMINDER_CODE_DESIGNATIONS_SYNC);

        // finishAffinity closes this activity and those below it in the task that share its
        // affinity. LoginActivity is then started from the finishing activity, so back navigation
        // cannot return to a logged-in screen.
        ActivityCompat.finishAffinity(activity);
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Ceiling division with a floor of one page. 45 items at 10 per page gives (45 + 9) / 10 = 5;
     * 40 gives 4; any count up to the page size, including 0, gives 1.
     */
    public static int getTotalPages(int totalItems, int dataCountPerPage) {
        int totalPages = 1;
        if (totalItems > dataCountPerPage) {
            // to round off the result at +ve infinity
            totalPages = totalItems % dataCountPerPage == 0 ? totalItems / dataCountPerPage :
                    (totalItems + dataCountPerPage - 1) / dataCountPerPage;
        }
        return totalPages;
    }

    /**
     * Downloads the URL into the external cache directory under fileName, replacing any existing
     * file of that name, and then offers to open it with another app. Volley delivers both
     * callbacks on the main thread, so the progress dialog shown just before the request is queued
     * is always up before either callback dismisses it.
     */
    public static void downloadFileUsingUrl(String fileUrl, String fileName, Activity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait");
        InputStreamVolleyRequest request = new InputStreamVolleyRequest(com.android.volley.Request.Method.GET, fileUrl,
                response -> {
                    progressDialog.dismiss();
                    if (response != null) {
                        try {
                            // FileOutputStream truncates an existing file, so a re-download of the
                            // same name overwrites the old content.
                            File file = new File((activity.getExternalCacheDir()), fileName);
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            if (file.exists()) {
                                FileOutputStream fOut = new FileOutputStream(file);
                                try {
                                    fOut.write(response);
                                    fOut.flush();
                                } finally {
                                    fOut.close();
                                }
                                // The authority is "kco.powerdesk" plus the file_path string
                                // resource. It must equal a provider authority declared in the
                                // manifest, and the cache path must be covered by that provider's
                                // paths, or getUriForFile throws and the catch below shows the
                                // error.
                                Uri uri = FileProvider.getUriForFile(activity,
                                        "kco.powerdesk" + activity.getString(R.string.file_path), file);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
                                ViewGroup viewGroup = activity.findViewById(android.R.id.content);
                                View dialogView = LayoutInflater.from(activity).inflate(R.layout.custom_alert_layout, viewGroup, false);
                                TextView textView = dialogView.findViewById(R.id.content_view);
                                textView.setText("File has been downloaded!");
                                Button no_button = dialogView.findViewById(R.id.no_button);
                                Button yes_button = dialogView.findViewById(R.id.yes_button);
                                no_button.setVisibility(View.GONE);
                                yes_button.setText("Open");
                                // set the custom layout
                                alertDialogBuilder.setView(dialogView);
                                // Create dialog
                                final androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.setCancelable(false);
                                yes_button.setOnClickListener(v -> {
                                    alertDialog.dismiss();

                                    Intent intent = new Intent(Intent.ACTION_VIEW);

                                    String mimeType = "*/*";
                                    if (!(fileName.endsWith("png") || fileName.endsWith("jpg") || fileName.endsWith("jpeg"))) {
                                        mimeType = fileName.endsWith("pdf") ? "application/pdf" : "*/*";
                                    } else {
                                        mimeType = "image/*";
                                    }

                                    intent.setDataAndType(uri, mimeType);
                                    // The read grant lets the viewer open the content URI.
                                    // NO_HISTORY keeps the viewer out of the back stack once the
                                    // user leaves it.
                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                            Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    activity.startActivity(intent);
                                });

                                alertDialog.show();
                            } else {
                                Utils.showAlertDialog(activity, "File not found!", false);
                            }
                        } catch (Exception e) {
                            Utils.showAlertDialog(activity, "$" + e, false);
                        }
                    } else {
                        Utils.showAlertDialog(activity, "Empty response, contact to developer!", false);
                    }
                },
                error -> {
                    progressDialog.dismiss();
                    Utils.showAlertDialog(activity, "# File is not accessible, contact to developer!", false);
                }, null);
        progressDialog.show();
        getDownloadQueue(activity).add(request);
    }

    private static RequestQueue downloadQueue;

    /**
     * Created once, on first use, from the application context so the queue does not keep any
     * activity alive. HurlStack performs requests with HttpURLConnection, and synchronized ensures
     * concurrent first calls build only one queue.
     */
    private static synchronized RequestQueue getDownloadQueue(Context context) {
        if (downloadQueue == null) {
            downloadQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack());
        }
        return downloadQueue;
    }
}
