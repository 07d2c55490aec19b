/*
 * Holds process-wide static state: the application Context, a Handler on the main looper and the
 * Android ID, all set by init. init must run first, because every helper here reads getContext()
 * or getMainHandler(). The helpers use that Context for toasts, dp-to-pixel conversion, manifest
 * meta-data, version lookups and a User-Agent string, and they cache version data and the
 * User-Agent in static fields.
 */
package cn.fendedex.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebSettings;
import android.widget.Toast;

public class AppContext {

    private static Handler mainHandler;

    private static Context appContext;

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Context getContext() {
        return appContext;
    }

    public static final boolean DEBUG_MODE = false;

    public static final boolean TEST_MODE = false;

    public static final String ONLINE_API_URL = "https://z.rentshop.example/api";
    public static final String TEST_API_URL = "http://rent.rentshop-test.example/api";
    private static String androidId;

    public static String getAndroidId() {
        return androidId;
    }

    /**
     * Until this runs, getContext() and getMainHandler() return null, and the helpers below fail
     * with NullPointerException.
     */
    public static void init(Context context) {
        appContext = context;
        mainHandler = new Handler(Looper.getMainLooper());
        androidId = Settings.System.getString(getContext().getContentResolver(), Settings.System.ANDROID_ID);
    }

    /**
     * Null or empty text is ignored. Otherwise the toast is posted to the main looper, so this can
     * be called from any thread.
     */
    public static void showToast(final String message) {
        if (message != null && !message.equals("")) {
            getMainHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(appContext, message, Toast.LENGTH_SHORT)
                                    .show();

                        }
                    });

        }
    }

    public static void logMessage(String message) {
    }

    public static final int NONE = 0;

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at density
     * 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8.
     */
    public static int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private static String versionName;
    private static int versionCode;
    private static String userAgent;

    public static String getInstallChannel() {
        return getMetaData("InstallChannel");
    }

    /**
     * A missing key and any failed lookup both fall back to the literal "8868". A failed lookup
     * includes an absent meta-data bundle, which throws inside the try.
     */
    public static String getMetaData(String what) {
        try {
            String channelName = getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getString(what);
            if (channelName == null) {
                channelName = "8868";
            }
            return channelName;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "8868";
        }
    }

    /**
     * A failed lookup leaves the field null, so null is returned and the next call tries again.
     */
    public static String getVersionName() {
        if (versionName != null) {
            return versionName;
        }
        PackageInfo packageInfo;
        try {
            PackageManager packageManager = getContext().getPackageManager();
            packageInfo = packageManager.getPackageInfo(getContext().getPackageName(),
                    0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 0 marks "not loaded", so a failed lookup returns 0 and is retried on the next call.
     */
    public static int getVersionCode() {
        if (versionCode != 0) {
            return versionCode;
        }
        PackageInfo packageInfo;
        try {
            PackageManager packageManager = getContext().getPackageManager();
            packageInfo = packageManager.getPackageInfo(getContext().getPackageName(),
                    0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * The string is built once and then reused, so it keeps whatever version code held at that
     * moment, including 0.
     */
    public static String getUserAgent() {
        if (userAgent == null) {
            userAgent = WebSettings.getDefaultUserAgent(getContext()) + " cn.jhw.hwzh/" + getVersionCode();
        }
        return userAgent;
    }

    public static boolean isHwzhApp() {
        return "cn.jhw.hwzh".equals(getContext().getPackageName());
    }

    public static String getWebHost() {
        return "https://z.rentshop.example/";
    }

    public static String getAppHost() {
        return "https://app.rentshop.example/";
    }
}
