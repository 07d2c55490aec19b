package cn.fendedex.zuhao.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.fendedex.zuhao.start.Screen;

import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    /** Exits and connections tried while it runs: recorded and refused. */
    private final List<String> tried = new CopyOnWriteArrayList<>();

    private void crashAThread() throws Exception {
        assertSame(CrashReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                tried.add("exit " + status);
                throw new SecurityException();
            }

            @Override
            public void checkConnect(String host, int port) {
                tried.add("connect " + host);
                throw new SecurityException();
            }
        });
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        thread.join();
    }

    @After
    public void restore() {
        System.setSecurityManager(null);
        System.clearProperty("mta.httpLog");
    }

    @Test
    public void crashIsLoggedAndTheAppExits() throws Exception {
        crashAThread();
        String log = ShadowLog.getLogsForTag("ERROR").get(0).msg;
        assertTrue(log, log.startsWith("java.lang.IllegalStateException: boom\n"));
        assertTrue(log, log.contains("CrashReporterTest"));
        assertTrue(tried.contains("exit 0"));
    }

    @Test
    public void withHttpLogOnTheReportIsPostedInstead() throws Exception {
        System.setProperty("mta.httpLog", "1");
        crashAThread();
        assertTrue(Screen.waitUntil(() -> !ShadowLog.getLogsForTag("httpLog").isEmpty(), 10000));
        String log = ShadowLog.getLogsForTag("httpLog").get(0).msg;
        assertTrue(log, log.startsWith("ResponseCode: 0\njava.lang.IllegalStateException: boom\n"));
        assertTrue(tried.contains("connect reports.example"));
        assertFalse(tried.contains("exit 0"));
    }
}
