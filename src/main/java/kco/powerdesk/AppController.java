package kco.powerdesk;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application object: holds the singleton, the shared preferences every screen reads, the
 * Volley queue and the SOAP namespace of the firm's service.
 */
public class AppController extends Application {

    /**
     * Namespace of the SOAP service; it ends with its separator, since each SOAPAction is this
     * namespace followed directly by the operation name.
     */
    public static final String NAMESPACE = "http://tempuri.org/";

    public static boolean sReloadTSConfirmation = false;
    public static String sIsUnLocked = "N";

    private static AppController sInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static synchronized AppController getInstance() {
        return sInstance;
    }

    /**
     * The default preferences, the same file that the screens reading
     * PreferenceManager.getDefaultSharedPreferences use.
     */
    public SharedPreferences getSharedPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }
}
