/*
 * Shows the weekly update dashboard in the main WebView and turns report links the page sends into
 * DownloadManager downloads. The page passes a URL through JavaScriptInterface, which posts it to
 * the download WebView; its DownloadListener enqueues the file into the public Downloads folder
 * and records the download id and file name. When DownloadManager broadcasts completion for that
 * id with a successful status, the receiver shows SendEmailDialog, whose Send button shares the
 * file from Downloads. mHasReceivedError is shared by both WebViews, and the static mAlreadyShown
 * flag keeps to one dialog at a time.
 */
package kco.powerdesk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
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
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import java.io.File;

import kco.powerdesk.utils.GeneralUtilities;

public class ReportDownloadWeeklyUpdateActivity
        extends AppCompatActivity
{
    /**
     * The static JavaScriptInterface posts loads to mDownloadReportWebView through its activity.
     */
    private WebView mWebView;
    /**
     * Loads only the download URLs the page hands over; its DownloadListener turns the response
     * into a DownloadManager request.
     */
    private WebView mDownloadReportWebView;
    private ProgressBar mProgressBar;
    public Button mRetryButton;
    /**
     * Set by an error in either WebView; besides keeping the main page hidden, it stops the share
     * dialog from appearing for a finished download.
     */
    private boolean mHasReceivedError = false;
    /**
     * Static and public; the posted load in onCreate reads it when the runnable runs.
     */
    public static String mUrlToLoad;
    public static String mEmployeeId;
    public static boolean sReloadContents;
    private static ReportDownloadWeeklyUpdateActivity sSelfInstance;
    /**
     * Static so SendEmailDialog and the static JavaScriptInterface can reach it; reset in
     * onCreate, on each download request from the page and whenever the dialog is dismissed.
     */
    private static boolean mAlreadyShown = false;
    /**
     * Filled in by onDownloadStart and read by SendEmailDialog to rebuild the file path in
     * Downloads; empty until a download starts.
     */
    private String mReportFileNameToSave = "";
    /**
     * -1 until the first enqueue. A completion broadcast without the id extra also yields -1 and
     * passes the check, but querying id -1 returns no row, so saved stays false.
     */
    private long mDownloadId = -1;

    /**
     * Offers the share dialog once DownloadManager has finished this screen's download. The
     * download WebView reaches 100 as soon as the file is handed over, before it exists.
     */
    private final BroadcastReceiver mDownloadCompleteReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Ignores completions of other downloads, including an earlier download from this
            // screen once a newer one has replaced mDownloadId.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != mDownloadId) return;
            DownloadManager dManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = dManager.query(new DownloadManager.Query().setFilterById(mDownloadId));
            // Success needs a cursor, a first row and STATUS_SUCCESSFUL; a failed or removed
            // download leaves saved false and no dialog appears.
            boolean saved = cursor != null && cursor.moveToFirst() && cursor.getInt(
                    cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
            if (cursor != null) cursor.close();
            // mAlreadyShown stops a second dialog from stacking on the first.
            if (saved && !mHasReceivedError && !mAlreadyShown)
            {
                mAlreadyShown = true;
                DialogFragment df = new SendEmailDialog();
                df.show(getSupportFragmentManager(), "c_dialog");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Cleared because the flag is static and an earlier instance can leave it true.
        mAlreadyShown = false;

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.title_view, null);
        TextView tv = view.findViewById(R.id.title);
        tv.setText("Download Weekly Updates");

        getSupportActionBar().setCustomView(view);

        sReloadContents = false;
        // Set before JavaScriptInterface is constructed, since the interface copies it into a
        // final field.
        sSelfInstance = this;
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);
        mDownloadReportWebView = findViewById(R.id.download_webview);
        // Only the main WebView gets the interface, so only pages loaded there can call
        // sendReportDownloadURL.
        JavaScriptInterface jsi = new JavaScriptInterface();
        mWebView.addJavascriptInterface(jsi, "AndroidInterface");
        WebSettings settings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, settings);
        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());

        // Done before the dashboard load is posted, so the download WebView has its listener and
        // clients by the time the page can request a download.
        configureDownloadWebView();
        IntentFilter downloadComplete = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From Android 13 registration must state an export flag; RECEIVER_EXPORTED lets the
        // completion broadcast, sent by DownloadManager from outside this app, reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            registerReceiver(mDownloadCompleteReceiver, downloadComplete, RECEIVER_EXPORTED);
        } else {
            registerReceiver(mDownloadCompleteReceiver, downloadComplete);
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        mEmployeeId = preferences.getString("emp_id", "0");

        // No date parameter here, unlike the count dashboard; with emp_id 42 the query is just
        // ?EmpId=42.
        mUrlToLoad = getResources().getString(R.string.page_url_main) + "WeeklyUpdate/WeeklyUpdateDashboard.aspx?EmpId=" + mEmployeeId;
        mWebView.post(new Runnable()
        {
            @Override
            public void run()
            {
                mWebView.loadUrl(mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });
    }

    private void configureDownloadWebView()
    {
        // Gets JavaScript only, not the GeneralUtilities settings the main WebView receives. It
        // shares the client classes, which check the view id so that this WebView never changes
        // the main screen's views.
        mDownloadReportWebView.getSettings().setJavaScriptEnabled(true);
        mDownloadReportWebView.setWebViewClient(new PDWebViewClient());
        mDownloadReportWebView.setWebChromeClient(new PDWebChromeClient());
        mDownloadReportWebView.setDownloadListener(new DownloadListener()
        {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
            {
                // Runs when the download WebView's response is a file rather than a page; the
                // request carries the WebView's user agent.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setMimeType(mimeType);
                request.addRequestHeader("User-Agent", userAgent);
                request.setDescription("Downloading file...");
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Same inputs as the title above, so the title and the saved name match; the
                // dialog later finds the file by this name.
                mReportFileNameToSave = URLUtil.guessFileName(url, contentDisposition, mimeType);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mReportFileNameToSave);
                DownloadManager dManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                // Overwrites any earlier id, so only the latest enqueued download can trigger the
                // dialog.
                mDownloadId = dManager.enqueue(request);
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Clears the static reference only if it still points to this instance, so a newer
        // instance keeps its own.
        if (sSelfInstance == this)
        {
            sSelfInstance = null;
        }
        // Pairs with the single registration in onCreate; a download that finishes after this
        // point shows no dialog.
        unregisterReceiver(mDownloadCompleteReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private class PDWebViewClient extends WebViewClient
    {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            mHasReceivedError = true;
            // The flag is set for either WebView, but only a main-page error hides the page and
            // shows retry.
            if (view.getId() == R.id.webview)
            {
                mProgressBar.setVisibility(View.GONE);
                mWebView.setVisibility(View.GONE);
                mRetryButton.setVisibility(View.VISIBLE);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class PDWebChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            if (newProgress == 100)
            {
                // Only the main WebView reacts here. The share dialog waits for DownloadManager
                // to report the download complete.
                if (view.getId() == R.id.webview)
                {
                    mProgressBar.setVisibility(View.GONE);
                    if (!mHasReceivedError)
                    {
                        mWebView.setVisibility(View.VISIBLE);
                        mRetryButton.setVisibility(View.GONE);
                    }
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public static class JavaScriptInterface
    {
        private final ReportDownloadWeeklyUpdateActivity mActivity = sSelfInstance;

        @JavascriptInterface
        public void sendReportDownloadURL(final String downloadUrl, String what)
        {
            // Cleared on every call, even when the arguments are then rejected.
            mAlreadyShown = false;
            // what is only checked for null; its value is otherwise unused here.
            if ((what == null) || (downloadUrl == null))
            {
                Toast.makeText(mActivity, "Blank Data!", Toast.LENGTH_SHORT).show();
                return;
            }

            // JavascriptInterface methods run on a WebView background thread, so the load is
            // posted to the download WebView's UI thread.
            mActivity.mDownloadReportWebView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    mActivity.mDownloadReportWebView.loadUrl(downloadUrl);
                }
            });
        }
    }

    public static class SendEmailDialog
            extends DialogFragment
    {
        @Override
        public void onDismiss(DialogInterface dialog)
        {
            super.onDismiss(dialog);
            // Runs after Send, Not now or any other dismissal, so the next completed download can
            // show the dialog again.
            mAlreadyShown = false;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle("Download Complete");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage("The weekly update report is available in downloads folder of your phone.\nDo you want to share the report now?");

            builder.setPositiveButton("Send", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // finish only schedules the end of the activity, so getActivity still returns
                    // it for the lines below.
                    getActivity().finish();

                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/html");
                    // Rebuilds the path from the public Downloads directory and the name chosen in
                    // onDownloadStart, which is where the request saved the file.
                    File pdfFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ((ReportDownloadWeeklyUpdateActivity) getActivity()).mReportFileNameToSave);

                    // FileProvider converts the file into a content URI under the given authority
                    // so the chosen app can read it.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), "androidx.multidex.provider", pdfFile));

                    getActivity().startActivity(Intent.createChooser(intent, "Send file..."));
                }
            });

            // Not now does nothing itself; the dialog is dismissed and onDismiss resets
            // mAlreadyShown.
            builder.setNegativeButton("Not now", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {

                }
            });

            return builder.create();
        }
    }
}
