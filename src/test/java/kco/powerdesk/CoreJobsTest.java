package kco.powerdesk;

import static org.junit.Assert.assertEquals;

import kco.powerdesk.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
    @Before
    public void setUp() {
        App.resetServer();
    }

    @Test
    public void loginReachesDashboard() {
        MainActivity main = App.login();
        assertEquals("1001", AppController.getInstance().getSharedPrefs().getString("emp_id", "0"));
    }
}
