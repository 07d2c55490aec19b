package cn.fendedex.zuhao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apiserver.ApiServer;

import cn.fendedex.base.http.HttpService;
import cn.fendedex.base.http.base.BaseParam;
import cn.fendedex.base.http.base.callback.HttpCallback;
import cn.fendedex.base.util.TokenHolder;
import cn.fendedex.zuhao.start.Screen;
import cn.fendedex.zuhao.util.UserSettings;
import cn.fendedex.zuhao.vo.model.user.UserInfoModel;
import cn.fendedex.zuhao.vo.param.user.LoginParam;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;

/**
 * Each test runs the app against a fresh server stand-in, with no token left from another test.
 */
public abstract class AppTestBase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        TokenHolder.clearToken();
        server = ApiServer.start(0);
        server.useAsAppServers();
    }

    /**
     * ButterKnife re-enables clicks with a main-looper post: flush it, or the next test's clicks
     * are dropped.
     */
    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Runs the server stand-in again with changed data (a copy of ApiServer.loadDefaultData()).
     */
    protected void restartServer(com.google.gson.JsonObject data) throws Exception {
        server.stop();
        server = ApiServer.start(0, data);
        server.useAsAppServers();
    }

    /**
     * A request through the app's own HttpService: the model it answers, or the Exception that
     * reached onError.
     */
    protected Object call(String method, BaseParam param, Class<?> dataClass) {
        AtomicReference<Object> result = new AtomicReference<>();
        new HttpService(new HttpCallback() {
            @Override
            public void onSuccess(int code, Object model, Object... args) {
                result.set(model);
            }

            @Override
            public void onError(int code, Exception e, Object... args) {
                result.set(e);
            }
        }).request(method, param, dataClass);
        assertTrue(method, Screen.waitUntil(() -> result.get() != null, 30000));
        return result.get();
    }

    /**
     * Signs the data file's known user in and keeps it as LoginActivity's success does.
     */
    protected UserInfoModel signIn() {
        LoginParam param = new LoginParam();
        param.type = "mobile";
        param.mobile = "13800138000";
        param.passwd = "pass1234";
        UserInfoModel user = (UserInfoModel) call("account.login", param, UserInfoModel.class);
        UserSettings.saveUser(user);
        return user;
    }
}
