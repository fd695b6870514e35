/*
 * Receives Firebase Cloud Messaging pushes for the app. onNewToken stores a refreshed token in
 * shared preferences, and onMessageReceived reads the data payload, picks a module by the first
 * matching key, then either builds a system notification or passes the fields to a background job
 * service. Each notification builder reads the stored employee id and sends a tap to LoginActivity
 * when none is stored, otherwise to a module screen chosen from the payload. The builders share
 * the same steps: get a channel id from NotificationUtil, pick an id, wrap the target Intent in a
 * PendingIntent, and post a big-text notification under that id.
 */
package kco.powerdesk.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kco.powerdesk.AppController;
import kco.powerdesk.ComplianceActivity;
import kco.powerdesk.MainActivity;
import kco.powerdesk.R;
import kco.powerdesk.appauth.LoginActivity;
import kco.powerdesk.availability.ui.AvailabilityActivity;
import kco.powerdesk.availability.ui.MyRequestDetailsActivity;
import kco.powerdesk.availability.ui.RequestActivity;
import kco.powerdesk.availability.ui.SaveResponseDialogActivity;
import kco.powerdesk.expense.ui.ApprovalScreen;
import kco.powerdesk.expense.ui.ExpenseLandingScreen;
import kco.powerdesk.hotdesk.notificationhandler.HotDeskJobIntentService;
import kco.powerdesk.notifications.NotificationUtil;
import kco.powerdesk.poll.ui.SubmitPollScreen;
import kco.powerdesk.travel.ui.AddTravelRequestScreen;

public class PDFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String newToken) {
        super.onNewToken(newToken);

        // Saves the latest token under "fcm_id_new" and marks it unsent, so the next login or
        // dashboard load registers it; apply() updates the in-memory copy at once and writes to
        // disk in the background.
        if(newToken != null){
            SharedPreferences.Editor editor = AppController.getInstance().getSharedPrefs().edit();
            editor.putString("fcm_id_new", newToken);
            editor.putBoolean("fcm_id_saved_new", false);
            editor.apply();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if(remoteMessage.getData() != null){
            // Keys are tested in a fixed order and only the first one present is handled, so a
            // payload carrying both "alert" and "expense_alert" is shown only as a timesheet
            // notification.
            if(remoteMessage.getData().containsKey("alert")) {
                String message = remoteMessage.getData().get("alert");

                // An alert that is null or contains a pipe is dropped with no notification and no
                // toast.
                if(message != null && !message.contains("|")){
                    showConfirmationTimeSheetNotification(message);
                }
            } else if(remoteMessage.getData().containsKey("availability_alert")){
                String message = remoteMessage.getData().get("availability_alert");
                String alertType = remoteMessage.getData().get("availability_type");
                String requestId = remoteMessage.getData().get("availability_requestid");
                // The three values are passed as read, so any of them may be null when its key is
                // absent; the builder turns a null type into an empty one.
                generateAvailabilityNotification(alertType, message, requestId);
            } else if(remoteMessage.getData().containsKey("expense_alert")){
                String notificationData = remoteMessage.getData().get("expense_alert");
                if(notificationData != null){
                    if(notificationData.contains("|")){
                        try {
                            // The pipe is escaped because split takes a regex. Example: "Trip
                            // claim|Your claim was approved|APPROVED" gives title "Trip claim",
                            // text "Your claim was approved" and status "APPROVED"; parts after
                            // the third are ignored.
                            String[] data = notificationData.split("\\|");
                            // split drops trailing empty strings, so "Claim|Text|" yields only two
                            // parts and takes the INVALID branch, which shows the raw string.
                            if(data != null && data.length >= 3){
                                showExpenseNotification(data[2].trim(), data[0].trim(), data[1].trim());
                            } else {
                                // "INVALID" matches none of the expense states, so these fallbacks
                                // open MainActivity for a user with a stored employee id.
                                showExpenseNotification("INVALID", "Expense Alert", notificationData);
                            }
                        }
                        catch (Exception e){ }
                    } else {
                        showExpenseNotification("INVALID", "Expense Alert", notificationData);
                    }
                } else {
                    showExpenseNotification("INVALID", "Expense Alert", "No notification data received!");
                }
            } else if(remoteMessage.getData().containsKey("hotdesk_alert")) {

                // Every field is copied into the job Intent under the same key it had in the
                // payload, with null for any key that was missing; no notification is posted here.
                String title = remoteMessage.getData().get("hotdesk_title");
                String actionType = remoteMessage.getData().get("action_type");
                String alert = remoteMessage.getData().get("hotdesk_alert");
                String seatMasterId = remoteMessage.getData().get("seat_booking_master_id");
                String seatEmployeeId = remoteMessage.getData().get("seat_booking_id");

                String reminder1 = remoteMessage.getData().get("reminder_datetime_1");
                String reminder1Alert = remoteMessage.getData().get("reminder_datetime_1_message");

                String reminder2 = remoteMessage.getData().get("reminder_datetime_2");
                String reminder2Alert = remoteMessage.getData().get("reminder_datetime_2_message");

                String reminder3 = remoteMessage.getData().get("reminder_datetime_3");
                String reminder3Alert = remoteMessage.getData().get("reminder_datetime_3_message");

                Intent hotDeskService = new Intent(this, HotDeskJobIntentService.class);
                hotDeskService.setAction(HotDeskJobIntentService.ACTION_SET);
                hotDeskService.putExtra("hotdesk_title", title);
                hotDeskService.putExtra("hotdesk_alert", alert);
                hotDeskService.putExtra("action_type", actionType);
                hotDeskService.putExtra("seat_booking_master_id", seatMasterId);
                hotDeskService.putExtra("seat_booking_id", seatEmployeeId);
                hotDeskService.putExtra("reminder_datetime_1", reminder1);
                hotDeskService.putExtra("reminder_datetime_2", reminder2);
                hotDeskService.putExtra("reminder_datetime_3", reminder3);
                hotDeskService.putExtra("reminder_datetime_1_message", reminder1Alert);
                hotDeskService.putExtra("reminder_datetime_2_message", reminder2Alert);
                hotDeskService.putExtra("reminder_datetime_3_message", reminder3Alert);

                // Only queuing happens in this callback; the work itself is left to
                // HotDeskJobIntentService.
                HotDeskJobIntentService.enqueueWork(this, hotDeskService);

            } else if(remoteMessage.getData().containsKey("poll_alert")){
                String alertType = "Meridian Partners : Poll";
                String message = remoteMessage.getData().get("poll_alert");
                // The poll id stays a string here; generatePollNotification parses it for the
                // notification id and also forwards the raw string to the poll screen.
                String notificationId = remoteMessage.getData().get("poll_notification_id");

                generatePollNotification(alertType, message, notificationId);
            } else if(remoteMessage.getData().containsKey("travel_alert")){
                String alertType = remoteMessage.getData().get("travel_title");
                String message = remoteMessage.getData().get("travel_alert");
                String requestId = remoteMessage.getData().get("request_id");
                generateTravelNotification(alertType, message, requestId);
            } else if(remoteMessage.getData().containsKey("wip_alert")){
                String alertType = remoteMessage.getData().get("wip_title");
                String message = remoteMessage.getData().get("wip_alert");

                generateWIPNotification(alertType, message);
            } else if(remoteMessage.getData().containsKey("TS_alert")){

                String title = remoteMessage.getData().get("TS_title");
                String alert = remoteMessage.getData().get("TS_alert");
                String id = remoteMessage.getData().get("TS_id");
                String status = remoteMessage.getData().get("TS_status");

                // Same hand-off as the hot-desk branch: the four TS_ fields go to
                // TimesheetJobIntentService unchanged, and no action is set on the Intent.
                Intent tsService = new Intent(this, TimesheetJobIntentService.class);
                tsService.putExtra("TS_title", title);
                tsService.putExtra("TS_alert", alert);
                tsService.putExtra("TS_id", id);
                tsService.putExtra("TS_status", status);

                TimesheetJobIntentService.enqueueWork(this, tsService);
            } else {
                // Reached when the data map holds none of the routed keys. Pushes arrive on a
                // worker thread, so the toast is shown from the main thread.
                showToast("Invalid key received!");
            }
        } else {
            showToast("Blank push received!");
        }
    }

    private void showToast(String text) {
        // Toast.makeText needs a Looper, so the call is posted to a Handler on the main looper,
        // and the toast appears after this method has returned.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
    }

    /**
     * Posts a timesheet notification whose full text is the alert. Tapping it opens
     * ComplianceActivity with "compliance_action_1", or LoginActivity when no employee id is
     * stored.
     */
    private void showConfirmationTimeSheetNotification(String notificationData){

        int pendingIntentFlag;
        Intent goToApp;

        //Get an instance of NotificationManager
        NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(getApplicationContext());

        // The same id serves as the notification id and as the PendingIntent request code, so each
        // notification keeps its own PendingIntent instead of sharing one with a matching Intent.
        int id = GeneralUtilities.getUniqueId();
        String channelId = NotificationUtil.createTimesheetNotificationChannel(this);

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(notificationData);
        bigText.setBigContentTitle("Timesheet");
        bigText.setSummaryText("");

        // "0" is both the default and the marker for no stored employee, so a missing emp_id and a
        // stored "0" both send the tap to LoginActivity.
        String mEMPID = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");

        if(mEMPID.equals("0")){
            goToApp = new Intent(this, LoginActivity.class);
        } else {
            goToApp = new Intent(this, ComplianceActivity.class);
            goToApp.putExtra("compliance_action", "compliance_action_1");
        }

        // From Android 12 (API 31) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is used there. Older versions use FLAG_UPDATE_CURRENT, which replaces the extras of an
        // existing matching PendingIntent.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            pendingIntentFlag = PendingIntent.FLAG_IMMUTABLE;
        } else {
            pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        PendingIntent intent = PendingIntent.getActivity(this, id, goToApp, pendingIntentFlag);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext(), channelId);

        // Auto-cancel removes the notification once the user taps it.
        mBuilder.setAutoCancel(true);

        // Posting under an id already on screen replaces that notification. PRIORITY_HIGH and
        // DEFAULT_ALL apply on devices before Android 8; from Android 8 the channel's own settings
        // take their place.
        mNotifyMgr.notify(id, mBuilder.setStyle(bigText)
                .setContentTitle("Timesheet")
                .setContentText(notificationData)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        0))
                .setContentIntent(intent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .setCategory("msg")
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .build());
    }

    /**
     * Posts an expense notification. The status becomes the summary line and chooses the target
     * screen, while title and notification become the heading and the text.
     */
    private void showExpenseNotification(String status, String title, String notification){

        int pendingIntentFlag;
        Intent goToApp;

        //Get an instance of NotificationManager
        NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(getApplicationContext());

        int id = GeneralUtilities.getUniqueId();
        String channelId = NotificationUtil.createExpenseNotificationChannel(this);

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(notification);
        bigText.setBigContentTitle(title);
        bigText.setSummaryText(status);

        String mEMPID = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");

        // Status is matched ignoring case. "pending" opens ApprovalScreen; "Approved", "REJECTED"
        // or "paid" open ExpenseLandingScreen with the status as push_flag; anything else,
        // including "INVALID", opens MainActivity.
        if(mEMPID.equals("0")){
            goToApp = new Intent(this, LoginActivity.class);
        } else if(status.equalsIgnoreCase("PENDING")) {
            goToApp = new Intent(this, ApprovalScreen.class);
        } else if(status.equalsIgnoreCase("APPROVED") || status.equalsIgnoreCase("REJECTED") || status.equalsIgnoreCase("PAID")) {
            goToApp = new Intent(this, ExpenseLandingScreen.class);
            goToApp.putExtra("push_flag", status);
        } else {
            goToApp = new Intent(this, MainActivity.class);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            pendingIntentFlag = PendingIntent.FLAG_IMMUTABLE;
        } else {
            pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        PendingIntent intent = PendingIntent.getActivity(this, id, goToApp, pendingIntentFlag);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext(), channelId);

        mBuilder.setAutoCancel(true);

        mNotifyMgr.notify(id, mBuilder.setStyle(bigText)
                .setContentTitle(title)
                .setContentText(notification)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        0))
                .setContentIntent(intent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .setCategory("msg")
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .build());
    }

    /**
     * Posts an availability notification. The type chooses the screen and its extras, and
     * requestId is forwarded only for the request type and the two requester types.
     */
    private void generateAvailabilityNotification(String type, String message, String requestId){
        int pendingIntentFlag;
        Intent goToApp;

        //Get an instance of NotificationManager
        NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(getApplicationContext());

        int id = GeneralUtilities.getUniqueId();
        String channelId = NotificationUtil.createAvailabilityNotificationChannel(this);

        String mEMPID = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");

        if(mEMPID.equals("0")){
            goToApp = new Intent(this, LoginActivity.class);
        } else {
            // A push without a type opens RequestActivity like an unknown type.
            if(type == null) type = "";
            // Types are compared ignoring case and tested in order. Approved, rejected, accepted
            // and closed all open RequestActivity with no extras, while availability_approval adds
            // start_for_approval.
            if(type.equalsIgnoreCase("availability_request")){
                goToApp = new Intent(this, SaveResponseDialogActivity.class);
                goToApp.putExtra("request_id", requestId);
            } else if(type.equalsIgnoreCase("availability_approval")) {
                goToApp = new Intent(this, RequestActivity.class);
                goToApp.putExtra("start_for_approval", true);
            } else if(type.equalsIgnoreCase("availability_approved")
                || type.equalsIgnoreCase("availability_rejected")){
                goToApp = new Intent(this, RequestActivity.class);
            } else if(type.equalsIgnoreCase("availability_approved_requester")
                    || type.equalsIgnoreCase("availability_rejected_requester")){

                goToApp = new Intent(this, MyRequestDetailsActivity.class);
                goToApp.putExtra("request_id", requestId);
                goToApp.putExtra("from_push", true);
            } else if(type.equalsIgnoreCase("availability_accepted")
                || type.equalsIgnoreCase("availability_closed")){
                goToApp = new Intent(this, RequestActivity.class);
            } else if(type.equalsIgnoreCase("availability_this_week")){
                // The two week types differ only in load_next_week: false for
                // availability_this_week and true for availability_next_week.
                goToApp = new Intent(this, AvailabilityActivity.class);
                goToApp.putExtra("is_set", true);
                goToApp.putExtra("load_next_week", false);
            } else if(type.equalsIgnoreCase("availability_next_week")){
                goToApp = new Intent(this, AvailabilityActivity.class);
                goToApp.putExtra("is_set", true);
                goToApp.putExtra("load_next_week", true);
            } else {
                goToApp = new Intent(this, RequestActivity.class);
            }
        }

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(message);
        bigText.setBigContentTitle("Availability");
        bigText.setSummaryText("");

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            pendingIntentFlag = PendingIntent.FLAG_IMMUTABLE;
        } else {
            pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        PendingIntent intent = PendingIntent.getActivity(this, id, goToApp, pendingIntentFlag);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext(), channelId);

        mBuilder.setAutoCancel(true);

        // Grouping under AVAILABILITY_GROUP lets the system bundle availability notifications
        // together; the timesheet, expense and WIP notifications set no group.
        mNotifyMgr.notify(id, mBuilder.setStyle(bigText)
                .setContentTitle("Availability")
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        0))
                .setContentIntent(intent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .setGroup(NotificationUtil.AVAILABILITY_GROUP)
                .setCategory("msg")
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .build());
    }

    /**
     * Posts a poll notification whose id comes from the payload rather than from getUniqueId, so a
     * repeated push for the same poll replaces the earlier notification.
     */
    private void generatePollNotification(String type, String message, String notificationId){
        int pendingIntentFlag;
        int id = 0;
        Intent goToApp;

        //Get an instance of NotificationManager
        NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(getApplicationContext());

        // A null or non-numeric id keeps the default 0. For example, "42" gives id 42, but "abc"
        // or null gives 0, so every such poll shares id 0 and each one replaces the last.
        try{
            id = Integer.parseInt(notificationId);
        } catch (NumberFormatException ignored) {}

        String channelId = NotificationUtil.createPollNotificationChannel(this);

        String mEMPID = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");

        if(mEMPID.equals("0")){
            goToApp = new Intent(this, LoginActivity.class);
        } else {
            goToApp = new Intent(this, SubmitPollScreen.class);
            // The raw string is forwarded, not the parsed number, so the screen receives "abc"
            // even when the notification itself used id 0.
            goToApp.putExtra("poll_notification_id", notificationId);
        }

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(message);
        bigText.setBigContentTitle(type);
        bigText.setSummaryText("");

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            pendingIntentFlag = PendingIntent.FLAG_IMMUTABLE;
        } else {
            pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        PendingIntent intent = PendingIntent.getActivity(this, id, goToApp, pendingIntentFlag);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext(), channelId);

        // Unlike the other notifications, a poll notification is not removed when tapped; it stays
        // until it is dismissed or replaced.
        mBuilder.setAutoCancel(false);

        mNotifyMgr.notify(id, mBuilder.setStyle(bigText)
                .setContentTitle(type)
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        0))
                .setContentIntent(intent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .setGroup(NotificationUtil.POLL_GROUP)
                .setCategory("msg")
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .build());
    }

    /**
     * Posts a travel notification. The caller passes the payload's request_id as notificationId,
     * and it reaches AddTravelRequestScreen as the request_id extra.
     */
    private void generateTravelNotification(String type, String message, String notificationId){
        int pendingIntentFlag;
        int id;
        Intent goToApp;

        //Get an instance of NotificationManager
        NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(getApplicationContext());

        id = GeneralUtilities.getUniqueId();

        String channelId = NotificationUtil.createTravelNotificationChannel(this);

        String mEMPID = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");

        if(mEMPID.equals("0")){
            goToApp = new Intent(this, LoginActivity.class);
        } else {
            goToApp = new Intent(this, AddTravelRequestScreen.class);
            goToApp.putExtra("request_id", notificationId);
        }

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(message);
        bigText.setBigContentTitle(type);
        bigText.setSummaryText("");

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            pendingIntentFlag = PendingIntent.FLAG_IMMUTABLE;
        } else {
            pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        PendingIntent intent = PendingIntent.getActivity(this, id, goToApp, pendingIntentFlag);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext(), channelId);

        mBuilder.setAutoCancel(true);

        mNotifyMgr.notify(id, mBuilder.setStyle(bigText)
                .setContentTitle(type)
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        0))
                .setContentIntent(intent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .setGroup(NotificationUtil.TRAVEL_GROUP)
                .setCategory("msg")
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .build());
    }

    /**
     * Posts a WIP notification with the payload's title and text. It carries no ids, so a user
     * with a stored employee id is sent to MainActivity.
     */
    private void generateWIPNotification(String type, String message){
        int pendingIntentFlag;
        int id;
        Intent goToApp;

        //Get an instance of NotificationManager
        NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(getApplicationContext());

        id = GeneralUtilities.getUniqueId();

        String channelId = NotificationUtil.createWIPNotificationChannel(this);

        String mEMPID = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");

        if(mEMPID.equals("0")){
            goToApp = new Intent(this, LoginActivity.class);
        } else {
            goToApp = new Intent(this, MainActivity.class);
        }

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(message);
        bigText.setBigContentTitle(type);
        bigText.setSummaryText("");

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            pendingIntentFlag = PendingIntent.FLAG_IMMUTABLE;
        } else {
            pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        PendingIntent intent = PendingIntent.getActivity(this, id, goToApp, pendingIntentFlag);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext(), channelId);

        mBuilder.setAutoCancel(true);

        mNotifyMgr.notify(id, mBuilder.setStyle(bigText)
                .setContentTitle(type)
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        0))
                .setContentIntent(intent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .setCategory("msg")
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .build());
    }
}
