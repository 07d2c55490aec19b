package cn.fendedex.zuhao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apiserver.ApiServer;

import cn.fendedex.base.util.TokenHolder;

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
}
