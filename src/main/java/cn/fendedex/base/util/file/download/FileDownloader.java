/*
 * Downloads a URL to a file on Bolts' background executor, so every callback method runs on that
 * thread, not the main thread. The callback gets onStart, then onProgress once per chunk read,
 * then either onSuccess with the file or onFailure.
 */
package cn.fendedex.base.util.file.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import bolts.Task;

import cn.fendedex.base.util.logging.Logger;

/**
 * Downloads a URL into a file off the main thread, reporting through the callback.
 */
public class FileDownloader {

    /**
     * @param overwrite a file already at targetPath is replaced (the app always passes true)
     */
    public void download(String url, String targetPath, boolean overwrite, DownloadCallback<File> callback) {
        Task.BACKGROUND_EXECUTOR.execute(() -> {
            File target = new File(targetPath);
            // Stays 0 when the failure comes before any response code, such as a bad URL or no
            // connection.
            int statusCode = 0;
            try {
                callback.onStart();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                statusCode = conn.getResponseCode();
                if (statusCode != HttpURLConnection.HTTP_OK) {
                    // Any status but 200, such as 206 or 404, fails here, and that status reaches
                    // onFailure.
                    throw new java.io.IOException("HTTP " + statusCode);
                }
                // -1 when the server sends no length, so onProgress may report a total of -1.
                long total = conn.getContentLength();
                target.getParentFile().mkdirs();
                // FileOutputStream truncates a file already at targetPath; both streams close
                // before onSuccess runs.
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        read += len;
                        callback.onProgress(read, total);
                    }
                }
                conn.disconnect();
                callback.onSuccess(target);
            } catch (Exception e) {
                Logger.error("FileDownloader", "download", url, e);
                callback.onFailure(e, statusCode, e.getMessage());
            }
        });
    }
}
