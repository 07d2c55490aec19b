/*
 * Starts app-wide services in onCreate, before any activity runs, and keeps a static reference to
 * the application for getInstance.
 */
package cn.fendedex.zuhao;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.fendedex.base.AppContext;
import cn.fendedex.base.util.AppConfig;
import cn.fendedex.jpush.PushMessageReceiver;
import cn.fendedex.zuhao.common.CrashReporter;
import cn.fendedex.zuhao.service.JPushMessageProcessor;
import cn.fendedex.zuhao.service.NetWorkStateReceiver;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.socialize.PlatformConfig;

public class FendedexApplication extends Application {

    private static final String WEIXIN_APP_ID = "wx5c8d1f0a2b3e4d67";
    private static final String WEIXIN_APP_SECRET = "3f98a5fbb53464a36408642ae8c7be8e";

    private static FendedexApplication instance;

    public static FendedexApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so anything started below can already call getInstance.
        instance = this;

        AppContext.init(this);
        // Must run before any AppConfig read or write, since AppConfig's getters and setters throw
        // until it has.
        AppConfig.init(this);
        CrashReporter.getInstance().init(this);
        Fresco.initialize(this);
        PlatformConfig.setWeixin(WEIXIN_APP_ID, WEIXIN_APP_SECRET);
        // Set here so push messages arriving after start reach JPushMessageProcessor.
        PushMessageReceiver.setConsumer(new JPushMessageProcessor());
        // Registered on the application, so NetWorkStateReceiver gets connectivity changes for as
        // long as the process lives.
        registerReceiver(new NetWorkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
