/*
 * Drives the client finance feature under Robolectric. openReport logs in, opens the client
 * finance tile, picks a client from the autocomplete field and waits for the report page to load.
 * One test checks the loaded URL and reads that page's HTML for the client's figures. The other
 * clicks export, checks the PDF written under Downloads, reads the confirmation dialog and follows
 * its positive button to a chooser for a PDF viewer. The PrintingWebView shadow, registered on the
 * class through @Config, supplies the print adapter that export needs.
 */
package kco.powerdesk.clientfinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kco.powerdesk.MainActivity;
import kco.powerdesk.R;
import kco.powerdesk.atj.Suggestions;
import kco.powerdesk.clientfinance.ui.ClientFinancialDashboardScreen;
import kco.powerdesk.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Client financials from the dashboard tile label_client_finance. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ClientFinanceJobsTest.PrintingWebView.class)
public class ClientFinanceJobsTest {

    /**
     * Robolectric's WebView renders nothing and gives no print adapter (createPrintDocumentAdapter
     * returns null there), so this one lays out one page and writes a minimal PDF in its place.
     */
    @Implements(WebView.class)
    public static class PrintingWebView extends ShadowWebView {
        /**
         * Each call returns a new adapter that declares a single page named after the job. On
         * write it puts out a fixed PDF header and trailer, whatever page range is asked for.
         */
        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String name) {
            return new PrintDocumentAdapter() {
                @Override
                public void onLayout(PrintAttributes old, PrintAttributes attributes, CancellationSignal signal,
                                     LayoutResultCallback callback, android.os.Bundle extras) {
                    // Passing true tells the print framework the layout changed, so it goes on to
                    // call onWrite.
                    callback.onLayoutFinished(new PrintDocumentInfo.Builder(name).setPageCount(1).build(), true);
                }

                @Override
                public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal,
                                    WriteResultCallback callback) {
                    try {
                        // The stream is left open, so the descriptor stays with the caller that
                        // passed it in. The bytes begin with %PDF, the prefix the export test
                        // checks.
                        new FileOutputStream(destination.getFileDescriptor()).write("%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
                    } catch (java.io.IOException e) {
                        // On an I/O error the failure goes to the callback and onWriteFinished is
                        // skipped, so the export sees a failed write rather than a finished file.
                        callback.onWriteFailed(e.toString());
                        return;
                    }
                    // Reports every page as written, which matches the single page declared in
                    // onLayout.
                    callback.onWriteFinished(new PageRange[] {PageRange.ALL_PAGES});
                }
            };
        }
    }

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from whatever server data App.resetServer
        // restores.
        App.resetServer();
    }

    /** Tile, client search (from three letters), pick: the report page of that client loads. */
    static ClientFinancialDashboardScreen openReport(String typed, String client) {
        MainActivity main = App.login();
        ClientFinancialDashboardScreen screen = App.start(App.clickTile(main, R.string.label_client_finance),
                ClientFinancialDashboardScreen.class);
        AutoCompleteTextView field = screen.findViewById(R.id.clientView);
        // Suggestions appear only from the third typed character, so typed needs at least three
        // letters; both callers pass four.
        assertEquals(3, field.getThreshold());
        Suggestions.pick(field, typed, client);
        WebView page = screen.findViewById(R.id.webview);
        // The screen only asks the WebView to load a URL after a client is picked, so this waits
        // for that request.
        App.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // the page has loaded: the WebView reports 100 %
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        // Runs the main looper so that what the screen does on full progress has taken effect
        // before the callers check visibility.
        App.idle();
        return screen;
    }

    /** The chosen client's report page shows its figures from the data. */
    @Test
    public void searchingAClientLoadsItsReport() throws Exception {
        ClientFinancialDashboardScreen screen = openReport("Blue", "Bluewater Shipping Co");
        WebView page = screen.findViewById(R.id.webview);
        String url = shadowOf(page).getLastLoadedUrl();
        // The expected URL is the page_url_nextgen_main string plus the report path, with 303 as
        // the id for Bluewater Shipping Co.
        assertEquals(screen.getString(R.string.page_url_nextgen_main) + "ClientFinance.aspx?ClientMasterId=303", url);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.export_pdf_request).getVisibility());
        String html;
        // The Robolectric WebView renders nothing, so the test fetches the same URL itself and
        // reads the body as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The client name, the formatted Outstanding cell and one matter title must all appear in
        // the returned HTML.
        assertTrue(html.contains("Bluewater Shipping Co"));
        assertTrue(html.contains("<td id=\"Outstanding\">42,000</td>"));
        assertTrue(html.contains("Bluewater - Charter Party Dispute"));
    }

    /**
     * Export prints the loaded page into Downloads/&lt;app name&gt;/CF_&lt;client&gt;_&lt;time&gt;.pdf
     * and Open hands the file to a PDF viewer. The page itself is printed by the stand-in above.
     */
    @Test
    public void exportingTheReportAsPdf() throws Exception {
        // As on a phone, the public folders lie in the shared storage that the file provider serves.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ClientFinancialDashboardScreen screen = openReport("Acme", "Acme Industries Ltd");
        // Export prints the WebView through PrintingWebView's adapter. The idle call lets the
        // write and the dialog that follows complete.
        screen.findViewById(R.id.export_pdf_request).performClick();
        App.idle();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" + screen.getString(R.string.app_name));
        // The name is the client name plus a number that may start with a minus sign. Exactly one
        // match means one export wrote one file.
        File[] files = dir.listFiles((d, n) -> n.matches("CF_Acme Industries Ltd_-?\\d+\\.pdf"));
        assertEquals(1, files.length);
        // Only the %PDF prefix is checked, because that is what the shadow adapter writes.
        assertTrue(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.US_ASCII).startsWith("%PDF"));

        AlertDialog done = null;
        // Keeps the last dialog that is both an AlertDialog and still showing. If none is showing,
        // done stays null and the message lookup below throws.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            done = d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : done;
        }
        assertEquals("You can locate the file\n" + files[0].getName() + " into your Download/" + screen.getString(R.string.app_name) + " directory.",
                ((android.widget.TextView) done.findViewById(android.R.id.message)).getText().toString());
        // The positive button starts a chooser activity, which wraps the intent for the viewer.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser holds the ACTION_VIEW intent in EXTRA_INTENT. This typed overload of
        // getParcelableExtra needs API 33 or above.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file is handed over as a content URI under the app's file provider authority, not as
        // a file path.
        assertEquals("content", view.getData().getScheme());
        assertEquals("kco.powerdesk.fileProvider", view.getData().getAuthority());
    }
}
