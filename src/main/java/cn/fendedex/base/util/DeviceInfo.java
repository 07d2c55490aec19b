/*
 * Reads device and network identifiers from system services for the client info. Only the device
 * id and subscriber id catch SecurityException and return null; the other reads let such failures
 * propagate to the caller.
 */
package cn.fendedex.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Device identifiers for the client info. An identifier the system refuses (no permission) is null.
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class DeviceInfo {

    private Context context;
    private TelephonyManager telephonyManager;

    public DeviceInfo(Context context) {
        this.context = context;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getImei() {
        // Returns the same value as getDeviceId; there is no separate IMEI lookup.
        return getDeviceId();
    }

    public String getDeviceId() {
        try {
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public String getImsi() {
        try {
            return telephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public int getSimState() {
        return telephonyManager.getSimState();
    }

    public String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // "none" when no network is active, otherwise the type name the system reports, such as
        // "WIFI" or "MOBILE".
        return info == null ? "none" : info.getTypeName();
    }

    public String getMacAddress() {
        // The application context is used to get the Wi-Fi service, and the address comes from the
        // current connection info.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }
}
