/*
 * Checks the grey list request page opened from its home tile. A request posted through the page's
 * save callback is stored for employee 1001 in the "pages2" greyList array and is shown when the
 * page is read again. The server is reset first, so index 1 is the new request only as long as the
 * seed holds a single entry.
 */
package kco.powerdesk.web2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import kco.powerdesk.MainActivity;
import kco.powerdesk.R;
import kco.powerdesk.UPSActivity;
import kco.powerdesk.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GreyListJobTest {
    @Before
    public void setUp() {
        App.resetServer();
    }

    /** Grey list tile: the page lists the employee's requests; a posted request is saved and listed after the reload. */
    @Test
    public void requestGoesOnTheGreyList() {
        MainActivity main = App.login();
        UPSActivity ups = App.start(App.clickTile(main, R.string.label_ups), UPSActivity.class);
        Web.Page page = Web.page(ups);
        assertEquals(ups.getString(R.string.page_url_main) + "Request/GreyListRequest.aspx?EmpId=1001", page.url);

        // The fields are posted before the callback runs. The list check that follows reads the
        // page again, so it sees the saved row.
        page.submit("txtCompany", "Nova Pharma Ltd", "txtReason", "Advising on its IPO").call("onGreyListRequestSaved");

        JsonObject saved = App.serverData("pages2").getAsJsonArray("greyList").get(1).getAsJsonObject();
        assertEquals("1001", saved.get("EmpId").getAsString());
        assertTrue(Web.page(ups).shows("Nova Pharma Ltd"));
    }
}
