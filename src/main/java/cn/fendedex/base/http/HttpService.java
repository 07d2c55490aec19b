/*
 * Starts JSON API requests as tracked tasks and stores each completion source in pendingTasks
 * under its request code. invoke is the RequestCallback method: it serializes the call, posts it
 * through ApiClient, validates the reply and converts the reply's "data" field into the requested
 * class.
 */
package cn.fendedex.base.http;

import cn.fendedex.base.http.base.BaseHttpService;
import cn.fendedex.base.http.base.BaseParam;
import cn.fendedex.base.http.base.RequestParam;
import cn.fendedex.base.http.base.callback.HttpCallback;
import cn.fendedex.base.http.base.transport.ApiClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class HttpService extends BaseHttpService {

    public HttpService(HttpCallback callback) {
        super(callback);
    }

    /**
     * Uses the fixed code 1000. A second request with the same code replaces the earlier map
     * entry, so isCompleted then reports on the newer task.
     */
    public void request(String reqMethod, BaseParam param, Class<?> dataClazz) {
        pendingTasks.put(1000, taskTracker.startTask(1000, reqMethod, param, dataClazz));
    }

    public void requestWithCode(int code, String reqMethod, BaseParam param, Class<?> dataClazz) {
        pendingTasks.put(code, taskTracker.startTask(code, reqMethod, param, dataClazz));
    }

    public void requestWithCodeAndTimeout(int code, String reqMethod, BaseParam param, Class<?> dataClazz, int timeout) {
        pendingTasks.put(code, taskTracker.startTask(code, reqMethod, param, dataClazz, timeout));
    }

    public void requestWithTimeout(String reqMethod, BaseParam param, Class<?> dataClazz, int timeout) {
        pendingTasks.put(1000, taskTracker.startTask(1000, reqMethod, param, dataClazz, timeout));
    }

    @Override
    public Object invoke(int reqCode, Object... args) throws Exception {
        // serializeNulls writes null parameter fields as explicit JSON nulls instead of dropping
        // them.
        Gson gson = new GsonBuilder().serializeNulls().create();

        String reqMethod = (String) args[0];
        BaseParam param = (BaseParam) args[1];
        Class<?> dataClazz = (Class<?>) args[2];

        RequestParam requestParam = new RequestParam(reqMethod, param);

        String postData = gson.toJson(requestParam);

        String responseData = ApiClient.post(postData);

        if (HttpService.validateResponse(responseData)) {
            JSONObject json = new JSONObject(responseData);
            return gson.fromJson(json.getString("data"), dataClazz);
        } else {
            return null;
        }
    }

}
