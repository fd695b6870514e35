package kco.powerdesk;

@SuppressWarnings("ALL")
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "kco.powerdesk";
    public static final String BUILD_TYPE = "release";
    public static final String LIB_FILE = "Store";

    public static final int VERSION_CODE = 111;
    public static final String VERSION_NAME = "11.1";
}
