/*
 * Shows report pages in a WebView, choosing the page from the "starter_item" extra: the report
 * list, a report opened from that list, or a weekly-update detail or sub-detail page. Page script
 * calls the AndroidInterface bridge to open further instances of this activity with new extras, to
 * edit a leave request, or to pass in a download URL. A second WebView loads that URL, and its
 * DownloadListener hands the file to DownloadManager. The completion broadcast then offers a
 * dialog to share the saved file. The static sSelfInstance and mAlreadyShown connect the static
 * bridge and dialog to the current screen, and the saved-instance bundle keeps the download id and
 * file name across recreation.
 */
package kco.powerdesk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kco.powerdesk.utils.GeneralUtilities;

public class GenericReportActivity extends AppCompatActivity {

    private ProgressBar mProgressBar;
    private WebView mWebView;
    public Button mRetryButton;
    /**
     * This view is used only for downloads. It is package-private so that the static
     * checkValidPermissions can reach it through the instance it holds.
     */
    WebView mDownloadReportWebView;

    private String mStarterScreen;
    /**
     * This is a per-instance copy of the URL. The static mUrlToLoad is overwritten whenever
     * another instance of this activity is created, for example when a report is opened from the
     * list, so onResume reloads from this field.
     */
    private String mPageUrl;
    private boolean mHasReceivedError = false;

    public static String mEmployeeId;
    public static String mInitDate;
    public static String mUrlToLoad;
    public static String mDesignation;
    public static boolean sReloadContents;
    /**
     * Static guard so the download dialog appears at most once per download. It is reset when a
     * new download URL arrives and when the dialog is dismissed.
     */
    public static boolean mAlreadyShown;

    /**
     * Static so checkValidPermissions can reach the screen in front; the static
     * JavaScriptInterface keeps the instance it was created with. Each instance sets it when
     * created and when resumed, and clears it when destroyed.
     */
    static GenericReportActivity sSelfInstance;

    /**
     * onRequestPermissionsResult matches on this request code.
     */
    private static final int REQUEST_ID_STORAGE = 1;

    /**
     * Holds the name guessed when the download starts. It is the fallback for
     * getSavedReportFileName.
     */
    private String mReportFileNameToSave = "";
    /**
     * The id returned by DownloadManager.enqueue, or -1 before any download. The completion
     * receiver compares broadcasts against it.
     */
    private long mDownloadId = -1;

    /**
     * Offers the share dialog once DownloadManager has finished this screen's download. The
     * download view reaches 100 as soon as the file is handed over, before it exists.
     */
    private final BroadcastReceiver mDownloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads are ignored. A broadcast without the id extra yields
            // -1; if no download was started, the query below finds no row and saved stays false.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != mDownloadId) return;
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(mDownloadId));
            // Short-circuiting makes saved false for a null cursor, an empty result or any status
            // other than successful, so a failed download shows no dialog.
            boolean saved = cursor != null && cursor.moveToFirst() && cursor.getInt(
                    cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
            if (cursor != null) cursor.close();
            // mHasReceivedError is set by errors on either WebView, so an earlier page error also
            // suppresses the dialog.
            if (saved && !mHasReceivedError && !mAlreadyShown) {
                mAlreadyShown = true;
                SendEmailDialog sendEmailDialog = new SendEmailDialog();
                sendEmailDialog.show(getSupportFragmentManager(), "c_dialog");
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View v = inflater.inflate(R.layout.title_view, null);
        getSupportActionBar().setCustomView(v);

        sReloadContents = false;
        sSelfInstance = this;
        // Cleared at creation so that a dialog shown by an earlier instance does not block this
        // screen's first completion dialog.
        mAlreadyShown = false;
        // Restoring the id lets the receiver registered by a recreated instance still match a
        // download started before recreation.
        if (savedInstanceState != null) {
            mReportFileNameToSave = savedInstanceState.getString("report_file_name", "");
            mDownloadId = savedInstanceState.getLong("download_id", -1);
        }

        SharedPreferences shPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);

        // The bridge captures sSelfInstance when it is constructed, so sSelfInstance must already
        // point at this instance when the bridge is built.
        JavaScriptInterface jsi = new JavaScriptInterface();
        mWebView.addJavascriptInterface(jsi,"AndroidInterface");

        WebSettings webSettings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, webSettings);

        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());

        configureDownloadWebView();
        IntentFilter downloadComplete = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Android 13 and later use the overload that takes an export flag, and the receiver is
        // marked exported there. Earlier versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mDownloadCompleteReceiver, downloadComplete, RECEIVER_EXPORTED);
        } else {
            registerReceiver(mDownloadCompleteReceiver, downloadComplete);
        }

        mEmployeeId = shPrefs.getString("emp_id","0");
        // Only the designation is encoded, so spaces or other reserved characters in it survive in
        // the query string; the employee id and date are added as they are.
        mDesignation = Uri.encode(shPrefs.getString("designation", ""));

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        mInitDate = simpleDateFormat.format(calendar.getTime());

        // With no extras, or an unknown starter_item or page_path, no branch assigns mUrlToLoad,
        // so the load below uses whatever value the static field already holds.
        final Bundle extras = getIntent().getExtras();
        if(extras != null) {
            mStarterScreen = extras.getString("starter_item","");
            // getString with a default never returns null here, so equals cannot throw even when
            // the extra is missing.
            if (mStarterScreen.equals("home_screen")) {
                TextView tv = v.findViewById(R.id.title);
                tv.setText("Report List");

                mUrlToLoad = getResources().getString(R.string.page_url_main)
                        + "Timesheet/ReportsList.aspx" + "?EmpId=" + mEmployeeId;
            } else if (mStarterScreen.equals("report_list_screen")) {
                String title = extras.getString("title","");
                String pagePath = extras.getString("page_path","");
                TextView tv = v.findViewById(R.id.title);
                tv.setText(title);
                // These Reports pages share one query shape. TimesheetReport sits under Timesheet
                // and puts Designation before Date.
                if (pagePath.equals("DailyTeamAttendanceReport")) {
                    mUrlToLoad = getResources().getString(R.string.page_url_main)
                            + "Reports/" + pagePath + ".aspx?EmpID=" + mEmployeeId
                            + "&Date=" + mInitDate + "&Designation=" + mDesignation;
                } else if (pagePath.equals("TeamLeaveCountReport")) {
                    mUrlToLoad = getResources().getString(R.string.page_url_main)
                            + "Reports/" + pagePath + ".aspx?EmpID=" + mEmployeeId
                            + "&Date=" + mInitDate + "&Designation=" + mDesignation;
                } else if (pagePath.equals("attendanceReport")) {
                    mUrlToLoad = getResources().getString(R.string.page_url_main)
                            + "Reports/" + pagePath + ".aspx?EmpID=" + mEmployeeId
                            + "&Date=" + mInitDate + "&Designation=" + mDesignation;
                } else if (pagePath.equals("TimesheetReport")) {
                    mUrlToLoad = getResources().getString(R.string.page_url_main)
                            + "Timesheet/" + pagePath + ".aspx?EmpID=" + mEmployeeId
                            + "&Designation=" + mDesignation + "&Date=" + mInitDate;
                } else if (pagePath.equals("BilliningDetailsReport")) {
                    mUrlToLoad = getResources().getString(R.string.page_url_main)
                            + "Reports/" + pagePath + ".aspx?EmpID=" + mEmployeeId
                            + "&Date=" + mInitDate + "&Designation=" + mDesignation;
                } else if (pagePath.equals("WeeklyUpdateDashboard")) {
                    mUrlToLoad = getResources().getString(R.string.page_url_main)
                            + "WeeklyUpdate/" + pagePath + ".aspx?EmpId=" + mEmployeeId;
                    // An empty URL makes checkValidPermissions only ask for storage permission,
                    // before Android 10, so it is requested when the dashboard opens, ahead of any
                    // download link.
                    checkValidPermissions("");
                } else if (pagePath.equals("WeeklyUpdateCountDashboard")) {
                    mUrlToLoad = getResources().getString(R.string.page_url_main)
                            + "WeeklyUpdate/" + pagePath + ".aspx?EmpId=" + mEmployeeId
                            + "&Date=" + mInitDate + "&locationId=0";
                }
            } else if (mStarterScreen.equals("report_screen")) {
                    String pagePath = extras.getString("page_path","");
                    String date1 = extras.getString("date_1","");
                    String date2 = extras.getString("date_2","");
                    String flag = extras.getString("flag","");
                    String title = extras.getString("title","");
                    TextView tv = v.findViewById(R.id.title);
                    tv.setText(title);

                    // This branch uses the employee id from preferences. The sub_report_screen
                    // branch instead uses the emp_id extra passed in by the page.
                    mUrlToLoad = getResources().getString(R.string.page_url_main)
                            + "WeeklyUpdate/" + pagePath + ".aspx?empId=" + mEmployeeId
                            + "&fromDate=" + date1 + "&toDate=" + date2 + "&flag=" + flag;
            } else if (mStarterScreen.equals("sub_report_screen")) {
                String pagePath = extras.getString("page_path","");
                String date1 = extras.getString("date_1","");
                String date2 = extras.getString("date_2","");
                String flag = extras.getString("flag","");
                String title = extras.getString("title","");
                // Falls back to "0" when the extra is missing.
                String empId = extras.getString("emp_id","0");
                TextView tv = v.findViewById(R.id.title);
                tv.setText(title);

                mUrlToLoad = getResources().getString(R.string.page_url_main)
                        + "WeeklyUpdate/" + pagePath + ".aspx?empId=" + empId
                        + "&fromDate=" + date1 + "&toDate=" + date2 + "&flag=" + flag;
            }
        }

        mPageUrl = mUrlToLoad;
        // Posted so that the load runs after onCreate has finished wiring up the view.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Taken back on every resume so that, on returning from a newer instance of this activity,
        // checkValidPermissions acts on the screen now in front.
        sSelfInstance = this;

        if (sReloadContents) {
            sReloadContents = false;
            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);

            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Reloads from mPageUrl rather than the static mUrlToLoad, which a newer
                    // instance may have replaced.
                    mWebView.loadUrl(mPageUrl);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        if (sSelfInstance == this) {
            sSelfInstance = null;
        }
        // This pairs with the registration in onCreate, which happens once per instance.
        unregisterReceiver(mDownloadCompleteReceiver);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated screen can match the completion broadcast and locate the file
        // to share.
        outState.putString("report_file_name", mReportFileNameToSave);
        outState.putLong("download_id", mDownloadId);
    }

    /**
     * Prefers the name DownloadManager actually saved under, taken from the last path segment of
     * COLUMN_LOCAL_URI. It falls back to the guessed name when there is no row, no local URI or no
     * path segment.
     */
    private String getSavedReportFileName() {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(mDownloadId));
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                    if (localUri != null && Uri.parse(localUri).getLastPathSegment() != null) {
                        return Uri.parse(localUri).getLastPathSegment();
                    }
                }
            } finally {
                // The finally block closes the cursor on both the early return and the
                // fall-through.
                cursor.close();
            }
        }
        return mReportFileNameToSave;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureDownloadWebView() {
        mDownloadReportWebView = findViewById(R.id.download_webview);
        // Only JavaScript is enabled here. The shared settings helper and the bridge are applied
        // to the main view alone.
        mDownloadReportWebView.getSettings().setJavaScriptEnabled(true);
        // This view reuses the main view's client classes, which check the view id so that only
        // the main view drives the progress bar and retry button.
        mDownloadReportWebView.setWebViewClient(new PDWebViewClient());
        mDownloadReportWebView.setWebChromeClient(new PDWebChromeClient());

        mDownloadReportWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

                // The listener fires when the loaded URL turns out to be a file rather than a
                // page.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setMimeType(mimeType);
                // The WebView's user agent is forwarded, so the server sees the same client string
                // for the file request.
                request.addRequestHeader("User-Agent", userAgent);
                request.setDescription("Downloading file...");
                // guessFileName builds the name from the URL, the Content-Disposition header and
                // the MIME type. It is called twice with the same arguments, for the title and for
                // the saved name.
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                mReportFileNameToSave = URLUtil.guessFileName(url, contentDisposition, mimeType);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        mReportFileNameToSave);

                DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
                // The returned id is what the completion receiver and getSavedReportFileName
                // filter on.
                mDownloadId = downloadManager.enqueue(request);
            }
        });
    }

    /**
     * Static because the JavaScript bridge calls it. Without the permission, it asks for it, or,
     * when Android wants a rationale shown (after an earlier denial), it opens the app settings
     * instead. Before Android 10 the download only starts when the permission is already granted.
     */
    private static void checkValidPermissions(final String downloadUrl) {
        // The instance is copied into a final local so that the posted runnable uses the same
        // screen that passed the null check.
        final GenericReportActivity activity = sSelfInstance;
        if (activity == null) {
            return;
        }
        // From Android 10 DownloadManager writes to the public Downloads folder without this
        // permission, and from Android 13 it is never granted, so it is asked for only before 10.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // When no rationale is due, the system permission dialog is shown. Otherwise the user
            // gets a toast and the app's settings page, opened in a new task.
            if(!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(activity, new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_ID_STORAGE);
            } else {
                Toast.makeText(activity, "Enable the 'Storage' permission " +
                        "to use this feature.", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } else {
            // An empty URL means the call was only a permission check, so nothing is loaded.
            if (downloadUrl.length() > 0) {
                // Bridge methods run on a background thread, and WebView calls must be made on the
                // UI thread, so the load is posted to the view.
                activity.mDownloadReportWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.mDownloadReportWebView.loadUrl(downloadUrl);
                    }
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_STORAGE:
                // grantResults can be empty when the request is interrupted. The download is not
                // restarted here; the page has to send the URL again.
                if(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Granted, you can proceed now!", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Storage permission not granted!", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    private class PDWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The flag is set for either view, but only the main view's failure hides it and shows
            // the retry button.
            mHasReceivedError = true;
            if (view.getId() == R.id.webview) {
                mProgressBar.setVisibility(View.GONE);
                mWebView.setVisibility(View.GONE);
                mRetryButton.setVisibility(View.VISIBLE);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Public and static so that the fragment manager can recreate the dialog through its
     * no-argument constructor.
     */
    public static class SendEmailDialog extends DialogFragment {
        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // Resetting the flag on any dismissal lets the next completed download show the dialog
            // again.
            mAlreadyShown = false;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle("Download Complete");
            builder.setIcon(R.mipmap.ic_launcher);
            String message = "The weekly update report is available in downloads folder of your phone.\nDo you want to share the report now?";
            builder.setMessage(message);
            builder.setPositiveButton("Send", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // finish() does not destroy the activity at once, so getActivity() still
                    // returns it for the steps below.
                    getActivity().finish();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/html");

                    // The file is looked up in the public Downloads folder, where the
                    // DownloadListener told DownloadManager to save it.
                    File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    File file = new File(sdCard, ((GenericReportActivity) getActivity()).getSavedReportFileName());
                    // The authority must match a FileProvider declared for the app with a path
                    // covering this folder; otherwise getUriForFile throws
                    // IllegalArgumentException.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), "androidx.multidex.provider", file));

                    getActivity().startActivity(Intent.createChooser(intent, "Send file..."));
                }
            });
            // "Not now" only dismisses the dialog, and onDismiss then clears mAlreadyShown.
            builder.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            return builder.create();
        }
    }

    private class PDWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (progress == 100) {
                // The download view also reports progress, and this check keeps it from touching
                // the main view's widgets.
                if (view.getId() == R.id.webview) {
                    mProgressBar.setVisibility(View.GONE);
                    if (!mHasReceivedError) {
                        mWebView.setVisibility(View.VISIBLE);
                        mRetryButton.setVisibility(View.GONE);
                    }
                }
            }
            super.onProgressChanged(view, progress);
        }
    }

    public static class JavaScriptInterface {

        /**
         * Captured once, when the bridge is built in onCreate, so each bridge keeps opening
         * screens from the instance that created it. checkValidPermissions, by contrast, reads
         * sSelfInstance at call time.
         */
        private final GenericReportActivity mActivity = sSelfInstance;

        @JavascriptInterface
        public void onClickEditLeaveRequestFromReport(String requestId) {
            if (requestId != null) {
                Intent intent = new Intent(mActivity, AddEditLeaveRequestActivity.class);
                intent.putExtra("leave_id", requestId);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Toast.makeText(mActivity, "Empty requestId!", Toast.LENGTH_LONG).show();
            }
        }

        @JavascriptInterface
        public void sendReportDownloadURL(String downloadUrl, String fileName) {
            // Cleared for each new URL so that the download it starts can show its own dialog.
            mAlreadyShown = false;
            if (fileName != null && downloadUrl != null) {
                // The file name is only checked for null; the saved name is guessed again when the
                // download starts.
                checkValidPermissions(downloadUrl);
            } else {
                Toast.makeText(mActivity, "Blank Data!", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void onClickReportItem(String pagePath, String title) {
            if (title != null && pagePath != null) {
                // A null argument and an empty path are reported with different toasts.
                if (pagePath.length() > 0) {
                    Intent intent = new Intent(mActivity, GenericReportActivity.class);
                    intent.putExtra("starter_item", "report_list_screen");
                    intent.putExtra("title", title);
                    intent.putExtra("page_path", pagePath);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    Toast.makeText(mActivity, "Report not available!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mActivity, "Empty Data!", Toast.LENGTH_LONG).show();
            }
        }

        @JavascriptInterface
        public void onClickDetailedItem(String date1, String date2, String pagePath, String flag, String title) {
            // The title is not checked. Bundle.getString with a default returns "" for a null
            // value, so a null title shows as an empty heading.
            if (date1 != null && date2 != null && pagePath != null && flag != null) {
                Intent intent = new Intent(mActivity, GenericReportActivity.class);
                intent.putExtra("starter_item", "report_screen");
                intent.putExtra("page_path", pagePath);
                intent.putExtra("date_1", date1);
                intent.putExtra("date_2", date2);
                intent.putExtra("flag", flag);
                intent.putExtra("title", title);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Toast.makeText(mActivity, "Empty Data!", Toast.LENGTH_LONG).show();
            }
        }

        @JavascriptInterface
        public void onClickSubDetailedItem(String date1, String date2, String pagePath,
                                           String flag, String title, String empId) {
            // This adds empId to the checks, since the sub-report URL is built from it instead of
            // the stored employee id.
            if (date1 != null && date2 != null && pagePath != null && flag != null && empId != null) {
                Intent intent = new Intent(mActivity, GenericReportActivity.class);
                intent.putExtra("starter_item", "sub_report_screen");
                intent.putExtra("page_path", pagePath);
                intent.putExtra("date_1", date1);
                intent.putExtra("date_2", date2);
                intent.putExtra("flag", flag);
                intent.putExtra("title", title);
                intent.putExtra("emp_id", empId);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Toast.makeText(mActivity, "Empty Data!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
