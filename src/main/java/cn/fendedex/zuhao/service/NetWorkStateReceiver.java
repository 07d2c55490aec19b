package cn.fendedex.zuhao.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import a.ab;
import a.ad;
import a.e;
import a.f;
import a.y;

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


        if (Build.VERSION.SDK_INT < 21) {
            NetworkInfo wifiInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            Logger.debug(TAG, "OS<23", "WIFI:" + wifiInfo.isConnected());
            Logger.debug(TAG, "OS<23", "MOBILE:" + mobileInfo.isConnected());
        }else {
            Network[] networks = connectivityManager.getAllNetworks();
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                Logger.debug(TAG, "OS>=23", networkInfo.getTypeName() + ":" + networkInfo.isConnected());
            }
        }

        fetchIpArea();

    }

    public static void fetchIpArea() {
        Logger.debug(TAG, "getIpArea", "start...");

        y client = new y();

        ab request = new ab.a_2()
                .a("http://ip.cn")
                .d();

        e call = client.a(request);

        call.a(new f() {
            @Override
            public void a(e call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void a(e call, ad response) {
                try {
                    String html = response.h().g();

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
