/*
 * Fills client details into instance fields on construction: OS, device summary, package name and
 * version, Android ID, install channel and IP area. Each lookup result is kept in a static field
 * and reused by later instances while it is non-null, so the work runs once per process in the
 * normal case.
 */
package cn.fendedex.base.http.base;

import android.content.pm.PackageInfo;
import android.provider.Settings;

import cn.fendedex.base.AppContext;
import cn.fendedex.base.util.AppConfig;
import cn.fendedex.base.util.DeviceInfo;
import cn.fendedex.base.util.RootChecker;

public class ClientParam {

    private String si;

    private String ai;

    private String os;

    //设备信息，包含imei imsi net mac等
    private String ex;

    // 包名
    private String pkg_name;
    // 版本号
    private int ve_code;
    // 版本显示名称
    private String ve_name;


    public ClientParam() {
        init();
    }

    private static String exInfo;

    private static PackageInfo veInfo;

    private static String AI;

    private static String ANDROID_ID;

    public static String IP_AREA;

    private String ip_area;

    /**
     * One try block covers all steps. An exception, such as a failing package lookup, leaves the
     * fields after that point null or 0 and is only printed.
     */
    private void init() {
        os = "android";
        try {
            if (exInfo == null) {
                DeviceInfo deviceInfo = new DeviceInfo(AppContext.getContext());
                String imei = deviceInfo.getImei();
                String imsi = deviceInfo.getImsi();
                String net = deviceInfo.getNetworkType();
                String mac = deviceInfo.getMacAddress();
                boolean isRoot = RootChecker.isRooted();
                // Pipe-separated key:value pairs, for example
                // "brand:X|manufacturer:Y|model:Z|os_v:13|imei:...|root:false".
                exInfo = "brand:" + android.os.Build.BRAND + "|manufacturer:" + android.os.Build.MANUFACTURER + "|model:" + android.os.Build.MODEL + "|os_v:" + android.os.Build.VERSION.RELEASE + "|" +
                        "imei:" + imei + "|imsi:" + imsi + "|net:" + net + "|mac:" + mac + "|root:" + isRoot;
            }
            ex = exInfo;
            if (veInfo == null) {
                veInfo = AppContext.getContext().getPackageManager().getPackageInfo(
                        AppContext.getContext().getPackageName(), 0);
            }
            pkg_name = veInfo.packageName;
            ve_name = veInfo.versionName;
            ve_code = veInfo.versionCode;

            if (ANDROID_ID == null) {
                ANDROID_ID = Settings.System.getString(AppContext.getContext()
                        .getContentResolver(), Settings.System.ANDROID_ID);
            }
            si = ANDROID_ID;

            if (AI == null) {
                AI = AppContext.getInstallChannel();
            }
            ai = AI;

            // Once IP_AREA is non-null it is never re-read from AppConfig, so a later change must
            // be assigned to the public IP_AREA directly.
            if (IP_AREA == null) {
                IP_AREA = AppConfig.getString("network.ip.area", "");
            }
            ip_area = IP_AREA;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
