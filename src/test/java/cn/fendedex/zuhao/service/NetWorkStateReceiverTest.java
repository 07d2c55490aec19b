/*
 * Checks that a connectivity broadcast reaches NetWorkStateReceiver, which the application
 * registers at run time. The receiver fetches the device's IP area and stores it in
 * ClientParam.IP_AREA and in the AppConfig key "network.ip.area", and RequestParam then sends it
 * as client.ip_area. IP_AREA is cleared first, and AppConfig is polled because the lookup finishes
 * after the broadcast returns.
 */
package cn.fendedex.zuhao.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.fendedex.base.http.base.ClientParam;
import cn.fendedex.base.http.base.RequestParam;
import cn.fendedex.base.util.AppConfig;
import cn.fendedex.zuhao.AppTestBase;
import cn.fendedex.zuhao.start.Screen;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NetWorkStateReceiverTest extends AppTestBase {

    @Test
    public void connectivityChangeFetchesTheIpAreaForTheNextRequest() {
        // from Android 7 only a receiver registered at run time hears it: the application registers it
        Application app = RuntimeEnvironment.getApplication();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // No manifest receiver matches the action; the first receiver registered at run time for
        // it is NetWorkStateReceiver.
        assertTrue(app.getPackageManager().queryBroadcastReceivers(change, 0).isEmpty());
        assertTrue(shadowOf(app).getReceiversForIntent(change).get(0) instanceof NetWorkStateReceiver);

        // Clearing the field means the value asserted later must come from this broadcast.
        ClientParam.IP_AREA = null;
        app.sendBroadcast(change);
        assertTrue(Screen.waitUntil(() -> !AppConfig.getString("network.ip.area", "").isEmpty(), 10000));

        assertEquals("本机地址", ClientParam.IP_AREA);
        assertEquals("本机地址", AppConfig.getString("network.ip.area", ""));
        // Serializing a freshly built RequestParam with Gson shows that the stored area is read
        // when a request is made.
        JsonObject sent = new Gson().toJsonTree(new RequestParam("app.init", null)).getAsJsonObject();
        assertEquals("本机地址", sent.getAsJsonObject("client").get("ip_area").getAsString());
        // The receiver logs with the "[OS>=23]" prefix, and the entry ends in ":true".
        assertTrue(ShadowLog.getLogsForTag("NetWorkStateReceiver").stream()
                .anyMatch(l -> l.msg.startsWith("[OS>=23]") && l.msg.endsWith(":true")));
    }
}
