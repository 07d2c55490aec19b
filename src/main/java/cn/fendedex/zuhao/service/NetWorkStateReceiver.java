/*
 * Logs the connectivity of each network when the system reports a network change, then fetches the
 * client's IP area again. fetchIpArea requests a page asynchronously, cuts out the text inside the
 * last code element, and stores it both in ClientParam.IP_AREA and in AppConfig under
 * network.ip.area. It can also be called on its own.
 */
package cn.fendedex.zuhao.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import cn.fendedex.base.http.base.ClientParam;
import cn.fendedex.base.util.AppConfig;
import cn.fendedex.base.util.logging.Logger;

import java.io.IOException;

/**
 * 网络状态变化监听器
 */

public class NetWorkStateReceiver extends BroadcastReceiver {

    private final static String TAG = NetWorkStateReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(TAG, "onReceive", "net state change");
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);


        // getAllNetworks does not exist below API 21, so there only the fixed Wi-Fi and mobile
        // types are queried; from API 21 on, every current network is listed.
        if (Build.VERSION.SDK_INT < 21) {
            NetworkInfo wifiInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            Logger.debug(TAG, "OS<23", "WIFI:" + wifiInfo.isConnected());
            Logger.debug(TAG, "OS<23", "MOBILE:" + (mobileInfo != null && mobileInfo.isConnected()));
        }else {
            Network[] networks = connectivityManager.getAllNetworks();
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                if (networkInfo != null) {
                    Logger.debug(TAG, "OS>=23", networkInfo.getTypeName() + ":" + networkInfo.isConnected());
                }
            }
        }

        // This runs on every change broadcast, whatever the new state is. The request is queued,
        // so onReceive returns without waiting for it.
        fetchIpArea();

    }

    public static void fetchIpArea() {
        Logger.debug(TAG, "getIpArea", "start...");

        OkHttpClient client = new OkHttpClient();

        // The ip.area.url system property can replace the URL; without it the built-in default is
        // used.
        Request request = new Request.Builder()
                .url(System.getProperty("ip.area.url", "http://ip.cn"))
                .build();

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only printed, and the previously stored IP area stays as it was.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String html = response.body().string();

                    // For a body ending in <code>X</code>, indexStart + 6 skips the six characters
                    // of the opening tag, so the substring is X. If either tag is missing, a -1
                    // index makes substring throw; the catch prints the error and nothing is
                    // stored.
                    int indexStart = html.lastIndexOf("<code>");
                    int indexEnd = html.lastIndexOf("</code>");
                    String ipArea = html.substring(indexStart + 6, indexEnd);
                    System.out.println(ipArea);
                    ClientParam.IP_AREA = ipArea;
                    AppConfig.putString("network.ip.area", ipArea);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
