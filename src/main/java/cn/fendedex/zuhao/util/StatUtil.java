/*
 * Thin wrappers around the com.tencent.stat library for custom events and for a remotely
 * configured flag.
 */
package cn.fendedex.zuhao.util;

import android.text.TextUtils;

import cn.fendedex.base.AppContext;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.Properties;

public class StatUtil {

    public final static String HTTP_LOG_KEY = "httpLog";

    public static boolean isHttpLogEnabled(){
        // True only when the custom property httpLog, after trimming, equals 1; an unset property
        // defaults to 0.
        return StatConfig.getCustomProperty(HTTP_LOG_KEY, "0").trim().equals("1");
    }

    /**
     * 跟踪简单的事件
     */
    public static void trackEvent(String eventId){
        StatService.trackCustomEvent(AppContext.getContext(), eventId, "");
    }

    /**
     * 跟踪带键值的事件
     */
    public static void trackKeyValueEvent(String eventId, String key, String value){
        // With an empty key or value, the event is not sent at all.
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
            return;
        }
        Properties prop = new Properties();
        prop.setProperty(key, value);
        StatService.trackCustomKVEvent(AppContext.getContext(), eventId, prop);
    }
}
