/*
 * Installs itself as the default uncaught-exception handler for all threads; on a crash it builds
 * a text report from the exception and its stack frames and then ends the process. When StatUtil
 * reports HTTP logging enabled, the report is POSTed on a background task and the process exits
 * after the attempt; otherwise it is only written to the log.
 */
package cn.fendedex.zuhao.common;

import android.content.Context;
import android.util.Log;

import bolts.Task;

import cn.fendedex.zuhao.util.StatUtil;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static CrashReporter instance;
    private Context context;

    private Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Creates the single instance on first call and returns it afterwards.
     */
    public static CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    /**
     * Must run before a crash for it to be reported; it replaces the default handler for every
     * thread.
     */
    public void init(Context context) {
        this.context = context;
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The report is toString, the class and message, then one line per stack frame; causes are
        // not included.
        String log = throwable.toString();
        StackTraceElement[] traceElements = throwable.getStackTrace();

        for (int i = 0; i < traceElements.length; i++) {
            log = log + "\n" + traceElements[i].toString();
        }

        reportCrash(log);
    }

    private void reportCrash(String msg) {
        // With logging disabled the process exits here, so the upload below runs only when it is
        // enabled.
        if (!StatUtil.isHttpLogEnabled()) {
            Log.e("ERROR", msg);
            System.exit(0);
        }

        // The upload runs on the Bolts background executor, so uncaughtException returns while the
        // request is in flight; the process ends in finally whether or not it succeeded.
        Task.BACKGROUND_EXECUTOR.execute(() -> {
            HttpURLConnection conn = null;
            int responseCode = 0;
            try {
                URL url = new URL("http://reports.example/debug.php");
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.connect();

                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                dos.write(msg.getBytes());

                responseCode = conn.getResponseCode();
                dos.flush();
                dos.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // responseCode stays 0 when the request fails before a response is read.
                Log.e("httpLog", "ResponseCode: " + responseCode + "\n" + msg);
                System.exit(0);
            }
        });
    }
}
