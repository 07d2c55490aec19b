/*
 * Receives raw push payloads as JSON strings, shows a notification for message types 4 and 5, and
 * ignores every other type. For those two types it also bumps the stored unread-message count and
 * broadcasts PUSH_MSG_ACTION, so screens that show the count can refresh.
 */
package cn.fendedex.zuhao.service;

import android.content.Intent;
import android.text.TextUtils;

import cn.fendedex.base.AppContext;
import cn.fendedex.base.BroadcastActions;
import cn.fendedex.base.util.logging.Logger;
import cn.fendedex.jpush.StringConsumer;
import cn.fendedex.zuhao.activity.BaseWebActivity;
import cn.fendedex.zuhao.activity.user.MessageActivity;
import cn.fendedex.zuhao.util.NotificationUtil;
import cn.fendedex.zuhao.util.UserSettings;

import org.json.JSONObject;

public class JPushMessageProcessor implements StringConsumer {

    @Override
    public void accept(String message) throws Exception {
        Logger.info("JPushMsgProcesser", "onProcess", "msg:\n" + message);
        JSONObject rootJson = new JSONObject(message);
        int type = rootJson.optInt("type");
        JSONObject dataJson = rootJson.optJSONObject("data");
        // optInt turns a missing or non-numeric type into 0, which falls through the switch with
        // no effect.
        switch (type) {
            case 4:
            case 5:
                showMessageNotification(dataJson);
                break;
        }
    }

    private void showMessageNotification(JSONObject data) {
        String title = data.optString("title", "有新的消息");
        String brief = data.optString("brief", "点我立刻查看");
        String messageUrl = data.optString("content", "");


        // A non-empty content value is treated as a URL and opened in the web activity; otherwise
        // a tap leads to the message list with backToMain set.
        if (!TextUtils.isEmpty(messageUrl)) {
            Intent intent = new Intent();
            intent.setClass(AppContext.getContext(), BaseWebActivity.class);
            intent.putExtra("url", messageUrl);
            NotificationUtil.showNotification(title, brief, intent);
        } else {
            Intent intent = new Intent(AppContext.getContext(), MessageActivity.class);
            intent.putExtra("backToMain", true);
            NotificationUtil.showNotification(title, brief, intent);
        }

        // The count is written before the broadcast, so receivers that read it get the new value.
        UserSettings.incrementUnreadMsgCount();

        Intent intent = new Intent(BroadcastActions.PUSH_MSG_ACTION);
        AppContext.getContext().sendBroadcast(intent, BroadcastActions.RECEIVE_BROADCAST_PERMISSION);
    }
}
