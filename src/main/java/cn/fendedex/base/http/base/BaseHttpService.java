/*
 * Base for request services: it owns the RequestTracker and the map from request code to pending
 * task. It also gives subclasses one shared check of the server's JSON reply.
 */
package cn.fendedex.base.http.base;

import android.content.Intent;

import bolts.Task;

import cn.fendedex.base.AppContext;
import cn.fendedex.base.BroadcastActions;
import cn.fendedex.base.http.base.callback.HttpCallback;
import cn.fendedex.base.http.base.task.RequestCallback;
import cn.fendedex.base.http.base.task.RequestTracker;
import cn.fendedex.base.util.logging.Logger;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class BaseHttpService implements RequestCallback {

    public final static int TOKEN_EXPIRED_MIN_CODE = 500;
    public final static int TOKEN_EXPIRED_MAX_CODE = 599;

    public RequestTracker taskTracker;

    public HashMap<Integer, Task.TaskCompletionSource> pendingTasks = new HashMap<>();


    public BaseHttpService(HttpCallback callback) {
        this.taskTracker = new RequestTracker(this, callback);
    }


    /**
     * A code that was never requested yields null, which is passed to the tracker as is.
     */
    public boolean isCompleted(int code) {
        Task.TaskCompletionSource task = pendingTasks.get(code);

        return this.taskTracker.isCompleted(task);
    }

    /**
     * 验证消息并拦截通知
     */
    public static boolean validateResponse(String responseData) throws Exception {
        // These bodies return false without any parsing.
        if (responseData == null || "".equals(responseData) ||
                responseData.trim().equals("{}") || responseData.trim().equals("[]")) {
            return false;
        }

        // Any other body must be a JSON object with an int "code" and a "msg", or a JSONException
        // is thrown, even on success.
        JSONObject result = new JSONObject(responseData);
        int code = result.getInt("code");
        // Example: code 501 sends the token-expired broadcast, limited to receivers holding the
        // app's permission, and still throws below because it is nonzero. Only code 0 returns
        // true.
        if (code >= TOKEN_EXPIRED_MIN_CODE && code <= TOKEN_EXPIRED_MAX_CODE) {
            //token过期，广播通知
            Intent intent = new Intent(BroadcastActions.TOKEN_EXPIRED_ACTION);
            AppContext.getContext().sendBroadcast(intent, BroadcastActions.RECEIVE_BROADCAST_PERMISSION);
        }

        String message = result.getString("msg");
        if (code != 0) {
            //验证不通过，抛出异常
            Logger.error("BaseService", "validateMessage", message);
            throw new Exception(message);
        }

        return true;
    }
}
