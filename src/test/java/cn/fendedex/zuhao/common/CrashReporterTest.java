/*
 * Checks that CrashReporter, installed as the default uncaught-exception handler, logs a crashed
 * thread's stack trace and then calls System.exit(0). It also checks that with the "mta.httpLog"
 * property set, the reporter first posts the report over HTTP. crashAThread() installs a
 * SecurityManager that records each exit in tried and refuses it, then throws from a new thread
 * and joins it. restore() runs after each test, removing the manager and the properties so later
 * tests run with a normal JVM.
 */
package cn.fendedex.zuhao.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.fendedex.zuhao.start.Screen;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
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

    /**
     * Exits tried while it runs: recorded and refused, and the refusal, uncaught, is not reported
     * again.
     */
    private final List<String> tried = new CopyOnWriteArrayList<>();

    private void crashAThread() throws Exception {
        // Confirms the application registered the reporter before any crash is staged.
        assertSame(CrashReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission keeps everything else working, including
            // setSecurityManager(null) in restore().
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                tried.add("exit " + status);
                // Clearing the default handler before throwing keeps the SecurityException, which
                // escapes the reporter on the crashed thread, from reaching CrashReporter again.
                Thread.setDefaultUncaughtExceptionHandler(null);
                throw new SecurityException();
            }
        });
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        // The default handler runs on the dying thread before it ends, so once join returns the
        // plain case has logged and tried to exit.
        thread.join();
    }

    @After
    public void restore() {
        System.setSecurityManager(null);
        System.clearProperty("mta.httpLog");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void crashIsLoggedAndTheAppExits() throws Exception {
        crashAThread();
        // The first ERROR entry holds the trace: the exception line, then frames that include this
        // test class's lambda.
        String log = ShadowLog.getLogsForTag("ERROR").get(0).msg;
        assertTrue(log, log.startsWith("java.lang.IllegalStateException: boom\n"));
        assertTrue(log, log.contains("CrashReporterTest"));
        assertTrue(tried.contains("exit 0"));
    }

    @Test
    public void withHttpLogOnTheReportIsPostedThenTheAppExits() throws Exception {
        // the report URL is fixed: a local server takes it as the HTTP proxy
        List<String> posted = new CopyOnWriteArrayList<>();
        // Port 0 takes any free loopback port. The handler records the method, the URI and the
        // body, then answers 200 with no body, since -1 means zero length.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            posted.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // These JVM proxy properties send plain HTTP requests to the local server, which then
            // sees the absolute report URL as its request URI.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
            System.setProperty("mta.httpLog", "1");
            crashAThread();
            // The HTTP log entry and the exit are polled for instead of read at once.
            assertTrue(Screen.waitUntil(() -> !ShadowLog.getLogsForTag("httpLog").isEmpty(), 10000));
        } finally {
            // Stopping in finally frees the port even when the wait fails.
            server.stop(0);
        }
        String log = ShadowLog.getLogsForTag("httpLog").get(0).msg;
        assertTrue(log, log.startsWith("ResponseCode: 200\njava.lang.IllegalStateException: boom\n"));
        // A single POST: the report is sent once, with the trace as its body.
        assertEquals(1, posted.size());
        assertTrue(posted.get(0), posted.get(0).startsWith("POST http://reports.example/debug.php\njava.lang.IllegalStateException: boom\n"));
        assertTrue(Screen.waitUntil(() -> tried.contains("exit 0"), 10000));
    }
}
