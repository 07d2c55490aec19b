package cn.fendedex.zuhao.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.fendedex.base.AppContext;
import cn.fendedex.base.util.StringUtil;
import cn.fendedex.base.util.logging.Logger;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.activity.BaseWebActivity;

import java.util.Set;

public class UrlNavigator {

    public static void openRegisterTreaty(BaseActivity activity) {
        String url = "http://m.portal.example/userRegisterTreaty.html";
        openUrl(activity, url);
    }

    public static void openRetrievePwd(BaseActivity activity) {
        String url = "https://m.portal.example/retrievepwd.html";
        openUrl(activity, url);
    }

    public static void openChat(BaseActivity activity) {
        // The uid comes from stored settings and is 0 when none is stored.
        String url = "https://im.portal.example/zuhao/chat?userId=" + UserSettings.getUid() + "&clientType=zuhao_app&consultType=0&welcomeFlag=1#disablePullToRefresh";
        openUrl(activity, url);
    }

    public static void openGames(BaseActivity activity) {
        // The path is appended as is, with no separator added.
        String url = AppContext.getWebHost() + "games?type=1";
        openUrl(activity, url);
    }

    public static void openUrl(BaseActivity activity, String url) {
        openUrlWithTitle(activity, url, null);
    }

    /**
     * 跳转到指定链接的webview
     */
    public static void openUrlWithTitle(BaseActivity activity, String url, String title) {
        openUrlWithOptions(activity, url, title, null, null, false);
    }

    /**
     * 跳转到指定链接的webview
     *
     * @param shareDesc          分享描述
     * @param shareLogo          分享图标
     */
    public static void openUrlWithOptions(BaseActivity activity, String url, String title, String shareDesc, String shareLogo, boolean backToMain) {
        // A null or empty url opens nothing.
        if (StringUtil.isEmpty(url)) {
            return;
        }

        // URLs containing this marker open only after activity.loginCheck() returns true;
        // otherwise the call ends here.
        if(url.contains("login=8868")) {
            if (!activity.loginCheck()) {
                return;
            }
        }

        // Scheme links go to openScheme, and the title, share and backToMain options are ignored
        // for them.
        if (url.startsWith("fendedex://")) {
            openScheme(activity, url);
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, BaseWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("backToMain", backToMain);
            intent.putExtra("shareDesc", shareDesc);
            intent.putExtra("shareLogo", shareLogo);
            activity.startActivity(intent);
        }
    }

    public static String appendAppParams(String src) {
        if (src != null) {
            String[] strArr = src.split("#");
            String dest = null;
            String hashTag = null;

            // Only the text before the first # and the part up to the next # are kept, so a#b#c
            // becomes a plus the params, with fragment b.
            if (strArr.length > 1) {
                dest = strArr[0];
                hashTag = strArr[1];
            } else {
                dest = src;
            }
            String params = "__v=mobile&isApp=1&fr=" + AppContext.getInstallChannel();

            // For a?x=1#top the result is a?x=1&__v=mobile&isApp=1&fr=<channel>#top. Without a ?,
            // the parameters start with ? instead. A null src is returned as null.
            if (dest.indexOf("?") != -1) {
                dest += "&" + params;
            } else {
                dest += "?" + params;
            }

            if (hashTag != null) {
                dest += "#" + hashTag;
            }
            return dest;
        }
        return src;
    }

    /**
     * 解析 fendedex:// 格式的链接，host 为要打开的 Activity 类名，
     * 以 "_" 开头的参数值按整数传递，以 "b_" 开头的按布尔值传递
     */
    public static void openScheme(Activity activity, String url) {
        try {
            Uri uri = Uri.parse(url);
            String activityName = uri.getHost();
            // The host must be a simple class name inside the activity package. An unknown name
            // throws; the error is logged and nothing is started.
            Class cls = Class.forName("cn.fendedex.zuhao.activity." + activityName);
            Intent intent = new Intent();
            intent.setClass(activity, cls);

            Set<String> paramNames = uri.getQueryParameterNames();
            for (String paramName : paramNames) {
                String val = uri.getQueryParameter(paramName);
                try {
                    // The _ check comes first, which works because b_ values do not start with _.
                    // So _12 becomes the int 12, b_T becomes true, and any other b_ value becomes
                    // false.
                    if (val.startsWith("_")) {
                        int intVal = Integer.parseInt(val.substring(1));
                        intent.putExtra(paramName, intVal);
                    } else if (val.startsWith("b_")) {
                        if ("T".equals(val.substring(2))) {
                            intent.putExtra(paramName, true);
                        } else {
                            intent.putExtra(paramName, false);
                        }
                    } else {
                        intent.putExtra(paramName, val);
                    }
                } catch (Exception e) {
                    // A value such as _x that fails integer parsing is passed as the raw string,
                    // prefix included.
                    intent.putExtra(paramName, val);
                }
            }

            activity.startActivity(intent);

        } catch (Exception e) {
            Logger.error("UILoader", "loadHuodongUrl", e.getMessage());
        }
    }

}
