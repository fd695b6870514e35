/*
 * Exercises report screens, all GenericReportActivity instances opened from a reports list page by
 * entry number. The drill-down tests follow one activity per level and check the URL each level
 * builds from the one before. The attendance test leaves for the leave editor and checks that the
 * report reloads on return. The download test lets the download web view hand a CSV to the
 * DownloadManager, and shows that the share dialog appears only after the manager broadcasts
 * completion. Sharing then finishes the report and sends the file through a content URI.
 */
package kco.powerdesk.web2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import kco.powerdesk.AddEditLeaveRequestActivity;
import kco.powerdesk.GenericReportActivity;
import kco.powerdesk.MainActivity;
import kco.powerdesk.R;
import kco.powerdesk.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reports hub: the list of reports, a report, its details and sub-details, a leave edited from a report, a report file shared. */
@RunWith(RobolectricTestRunner.class)
public class ReportsJobsTest {
    @Before
    public void setUp() {
        App.resetServer();
    }

    /** The reports list, and the report behind its n-th entry. */
    private static GenericReportActivity report(int entry) {
        MainActivity main = App.login();
        GenericReportActivity home = App.start(App.clickTile(main, R.string.label_reports), GenericReportActivity.class);
        Web.Page list = Web.page(home);
        assertEquals(home.getString(R.string.page_url_main) + "Timesheet/ReportsList.aspx?EmpId=1001", list.url);
        list.call("onClickReportItem", entry);
        return App.next(home, GenericReportActivity.class);
    }

    @Test
    public void weeklyUpdateCountsDrillDownToAnEmployeesEntries() {
        GenericReportActivity counts = report(6);
        Web.Page thisWeek = Web.page(counts);
        assertTrue(thisWeek.url.contains("WeeklyUpdate/WeeklyUpdateCountDashboard.aspx?EmpId=1001&Date="));
        // The Date parameter is replaced in the loaded URL so the week is fixed and the later URLs
        // are predictable. A date inside a week reaches the details page as that week's fromDate
        // and toDate.
        Web.Page december = thisWeek.open(thisWeek.url.replaceFirst("Date=[^&]*", "Date=02-Dec-2025"));
        // Detailed item 2 is the deals category, which the details URL carries as flag=deals.
        december.call("onClickDetailedItem", 2);
        GenericReportActivity deals = App.next(counts, GenericReportActivity.class);
        Web.Page perEmployee = Web.page(deals);
        assertTrue(perEmployee.url.endsWith("WeeklyUpdate/WeeklyUpdateDetails.aspx?empId=1001&fromDate=01-Dec-2025&toDate=07-Dec-2025&flag=deals"));
        // Sub-details keep the employee, date range and flag of the details page; only the page
        // name changes.
        perEmployee.call("onClickSubDetailedItem");
        GenericReportActivity entries = App.next(deals, GenericReportActivity.class);
        Web.Page mine = Web.page(entries);
        assertTrue(mine.url.endsWith("WeeklyUpdate/WeeklyUpdateSubDetails.aspx?empId=1001&fromDate=01-Dec-2025&toDate=07-Dec-2025&flag=deals"));
        assertTrue(mine.shows("Acquisition signed"));
    }

    @Test
    public void leaveIsEditedFromTheAttendanceReport() {
        GenericReportActivity attendance = report(0);
        Web.Page month = Web.page(attendance);
        assertTrue(month.url.contains("Reports/attendanceReport.aspx?EmpID=1001&Date="));
        assertTrue(month.url.endsWith("&Designation=Partner"));
        // The edit callback on that month opens the leave editor for RequestId=1.
        month.open(month.url.replaceFirst("Date=[^&]*", "Date=01-Dec-2025")).call("onClickEditLeaveRequestFromReport");
        AddEditLeaveRequestActivity edit = App.next(attendance, AddEditLeaveRequestActivity.class);
        Web.Page leave = Web.page(edit);
        assertEquals(edit.getString(R.string.page_url_main) + "Request/updateLeave.aspx?EmpID=1001&RequestId=1", leave.url);
        // The page posts the date with the month written out, while the stored leave holds it as
        // year-month-day, as the assertion on the stored leave shows.
        leave.submit("ToDate", "23-December-2025").call("onLeaveSaved");
        assertTrue(edit.isFinishing());
        assertEquals("2025-12-23", App.serverData("pages").getAsJsonArray("leaves").get(0).getAsJsonObject().get("ToDate").getAsString());
        // The report reloads.
        Web.resume(attendance);
        // Resuming hides the report's web view and reloads the exact URL the month was opened on,
        // date included.
        assertEquals(View.GONE, Web.webView(attendance).getVisibility());
        assertEquals(month.url, shadowOf(Web.webView(attendance)).getLastLoadedUrl());
    }

    @Test
    public void weeklyUpdateReportIsDownloadedAndShared() throws java.io.IOException {
        // As on a phone, the public Downloads folder lies inside external storage (Robolectric keeps them apart).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        GenericReportActivity dashboard = report(5);
        Web.Page page = Web.page(dashboard);
        assertTrue(page.url.endsWith("WeeklyUpdate/WeeklyUpdateDashboard.aspx?EmpId=1001"));
        // This callback does not navigate the main view. It loads a generated CSV link into the
        // separate download web view, named WeeklyUpdate_ plus the employee id and a date.
        page.call("sendReportDownloadURL");
        WebView download = dashboard.findViewById(R.id.download_webview);
        String url = shadowOf(download).getLastLoadedUrl();
        assertTrue(url, url.matches(".*/files/reports/WeeklyUpdate_1001_[\\d-]+\\.csv"));
        // The content type is read through a real HTTP connection, so the check covers the served
        // header and not just the URL suffix.
        java.net.HttpURLConnection served = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals("text/csv", served.getContentType());
        assertTrue(Web.http("GET", url, null).startsWith("Category,"));

        // The file is not a page: the download view hands it to the download manager, and the
        // share dialog waits until the manager reports it saved.
        shadowOf(download).getDownloadListener().onDownloadStart(url, "Mozilla", null, "text/csv", 300);
        DownloadManager manager = (DownloadManager) dashboard.getSystemService(Context.DOWNLOAD_SERVICE);
        android.database.Cursor queued = manager.query(new DownloadManager.Query());
        // The last path segment is the file name; the manager must have saved it under that name
        // in the public Downloads folder.
        String file = url.substring(url.lastIndexOf('/') + 1);
        String savedTo = null;
        long id = -1;
        // The manager may hold other downloads, so the loop keeps the row whose URI matches this
        // report. If none matches, savedTo stays null and the equality below fails.
        while (queued.moveToNext()) {
            if (url.equals(queued.getString(queued.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)))) {
                savedTo = queued.getString(queued.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                id = queued.getLong(queued.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
            }
        }
        assertEquals(Uri.fromFile(new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), file)).toString(),
                savedTo);
        // Full page progress alone does not show the share dialog; the c_dialog fragment is still
        // absent after idling.
        shadowOf(download).getWebChromeClient().onProgressChanged(download, 100);
        App.idle();
        assertNull(dashboard.getSupportFragmentManager().findFragmentByTag("c_dialog"));
        // The request is marked successful and the completion broadcast carries its id. Only after
        // both does the c_dialog fragment appear.
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        dashboard.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        App.idle();

        DialogFragment share = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("c_dialog");
        ((android.app.AlertDialog) share.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertTrue(dashboard.isFinishing());
        // The share goes out as a chooser wrapping an ACTION_SEND. Its stream is a content URI
        // whose path ends in the downloaded file's name.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("androidx.multidex.provider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("/" + file));
    }
}
