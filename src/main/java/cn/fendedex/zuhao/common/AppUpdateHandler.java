/*
 * Runs the app update flow on a Handler, so each step happens on the looper thread that built it.
 * Callers pass update details to startUpdate, downloadUpdate or notifyUpdateDownloaded, which
 * store them in fields and post a message that handleMessage turns into a dialog or download. An
 * optional update is fetched by the system DownloadManager and installed when
 * DownloadCompleteReceiver sees the matching download id. A forced update streams the APK on
 * DownloadThread, whose progress and completion go through progressHandler to the bar and the
 * installer. downloadUpdate fetches quietly through FileDownloader, and notifyUpdateDownloaded
 * offers to install a file that is already on disk.
 */
package cn.fendedex.zuhao.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.base.AppContext;
import cn.fendedex.base.util.codec.DigestUtil;
import cn.fendedex.base.util.file.FileUtil;
import cn.fendedex.base.util.file.download.DownloadCallback;
import cn.fendedex.base.util.file.download.FileDownloader;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.util.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AppUpdateHandler extends Handler {
    private static final String TAG = "AppUpdateHandler";

    /**
     * The three what codes that handleMessage dispatches on; a message with any other code does
     * nothing.
     */
    private static final int MSG_SHOW_UPDATE_DIALOG = 1000;

    private static final int MSG_DOWNLOAD_APK = 9899;

    private static final int MSG_SHOW_DOWNLOADED_DIALOG = 4544554;

    private Context context;
    /**
     * Set by startUpdate; chooses the button labels, the download path (streamed in-app when true,
     * DownloadManager when false) and whether cancelling ends the process.
     */
    private boolean forceUpdate;
    private String updateMessage;
    private String downloadUrl;
    private String versionName;

    /**
     * Set by DownloadThread before it writes; progressHandler's install step reads it, so it only
     * has a value once a streamed download has begun.
     */
    private String saveDir;
    private ProgressBar progressBar;
    private Dialog progressDialog;
    /**
     * Codes for progressHandler only, posted from DownloadThread.
     */
    private static final int MSG_PROGRESS = 10;
    private static final int MSG_DOWNLOAD_DONE = 20;
    /**
     * Percentage written by DownloadThread and read by progressHandler each time MSG_PROGRESS
     * arrives.
     */
    private int progress = 0;
    /**
     * Set by the progress dialog's cancel button; DownloadThread checks it after each chunk and
     * leaves its loop.
     */
    private boolean cancelled = false;

    /**
     * Set by downloadUpdate and notifyUpdateDownloaded; it is the FileDownloader destination and
     * the file the downloaded dialog installs.
     */
    private String targetPath;

    /**
     * Name of the streamed APK under saveDir; startDownloadManager overwrites it with the URL's
     * last segment.
     */
    private String apkFileName = "update_zuhao.apk";

    /**
     * Id returned by enqueue; the receiver compares each completion broadcast against it so other
     * downloads are ignored.
     */
    long downloadId;

    /**
     * Set in startDownloadManager and used by the receiver to query the finished download.
     */
    DownloadManager downloadManager;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates this object; it carries the worker thread's messages onto that thread, copying
     * progress to the bar or installing saveDir/apkFileName.
     */
    private Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    progressBar.setProgress(progress);
                    break;

                case MSG_DOWNLOAD_DONE:
                    AppHelper.installApk(new File(saveDir, apkFileName));
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The context builds the dialogs, supplies the download service and registers the receiver;
     * the no-argument super constructor binds this handler to the current thread's looper.
     */
    public AppUpdateHandler(Context context) {
        this.context = context;
    }

    /**
     * Runs the step posted by a public entry point, reading the fields that entry point set just
     * before posting.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_UPDATE_DIALOG:
                showUpdateDialog();
                break;
            case MSG_SHOW_DOWNLOADED_DIALOG:
                showDownloadedDialog();
                break;
            case MSG_DOWNLOAD_APK:
                // On success the file at targetPath is renamed into FileUtil's download directory
                // under a digest of the trimmed URL plus .apk; the rename result is not checked
                // and the other callbacks only defer to the base class.
                new FileDownloader().download(downloadUrl, targetPath, true, new DownloadCallback<File>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onProgress(long bytesRead,long totalBytes) {
                        super.onProgress(bytesRead, totalBytes);
                    }

                    @Override
                    public void onSuccess(File file) {
                        String destPath = FileUtil.getDownloadDir() +"/" + DigestUtil.digest(downloadUrl.trim().getBytes()) + ".apk";
                        moveFile(targetPath,destPath);
                        super.onSuccess(file);
                    }

                    @Override
                    public void onFailure(Throwable error,int statusCode,String str) {
                        super.onFailure(error, statusCode, str);
                    }
                });
                break;
        }
    }

    /**
     * Offers to install the file at targetPath; setCancelable(false) stops back presses and
     * outside touches from closing it, so only its two buttons do, and cancel just closes it.
     */
    private void showDownloadedDialog() {

        final Dialog dialog = new Dialog(context, R.style.MyAlertDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.app_update_dialog, null);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();

        Window window = dialog.getWindow();

        ((TextView) window.findViewById(R.id.message)).setText("大大，已在WiFi环境下为您下载了最新版本，点击马上安装即可享用最新酷炫功能哦~");
        window.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.installApk (new File(targetPath));
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posting rather than showing directly lets this be called from any thread while the dialog is
     * built on the handler's thread.
     */
    public void notifyUpdateDownloaded(String versionName, String targetPath) {
        this.targetPath = targetPath;
        this.versionName = versionName;
        this.sendEmptyMessage(MSG_SHOW_DOWNLOADED_DIALOG);
    }

    /**
     * Stores the URL and destination, then posts MSG_DOWNLOAD_APK so the download starts from
     * handleMessage.
     */
    public void downloadUpdate(String downloadUrl, String targetPath) {
        this.downloadUrl = downloadUrl;
        this.targetPath = targetPath;
        this.sendEmptyMessage(MSG_DOWNLOAD_APK);
    }

    /**
     * Stores the update details, registers the completion receiver, then posts the message that
     * shows the update dialog.
     */
    public void startUpdate(boolean forceUpdate, String versionName, String message, String downloadUrl) {
        this.forceUpdate = forceUpdate;
        this.updateMessage = message;
        this.downloadUrl = downloadUrl;
        this.versionName = versionName;

        //注册下载完成广播
        receiver = new DownloadCompleteReceiver();
        // Registered before the dialog so a later DownloadManager completion is caught; the
        // receiver unregisters itself only when it sees the matching download id.
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        sendEmptyMessage(MSG_SHOW_UPDATE_DIALOG);
    }

    /**
     * Shows updateMessage with labels chosen by forceUpdate. OK streams a forced update behind a
     * progress dialog and hands an optional one to DownloadManager; cancel ends the process with
     * System.exit(0) when forced and only closes the dialog otherwise.
     */
    private void showUpdateDialog() {
        final Dialog dialog = new Dialog(context, R.style.MyAlertDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.app_update_dialog, null);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();

        Window window = dialog.getWindow();

        ((TextView) window.findViewById(R.id.message)).setText(updateMessage);
        if (forceUpdate) {
            ((TextView) window.findViewById(R.id.okButton)).setText("强制更新");
            ((TextView) window.findViewById(R.id.cancelButton)).setText("退出");
        } else {
            ((TextView) window.findViewById(R.id.okButton)).setText("马上安装");
            ((TextView) window.findViewById(R.id.cancelButton)).setText("下次再说");
        }

        window.findViewById(R.id.okButton).setOnClickListener(view1 -> {
            dialog.dismiss();
            if (forceUpdate) {
                showProgressDialog();
            } else {
                startDownloadManager();
            }
        });

        window.findViewById(R.id.cancelButton).setOnClickListener(view1 -> {
            dialog.dismiss();
            if (forceUpdate) {
                System.exit(0);
            }
        });
    }

    /**
     * Queues the trimmed URL into the public Downloads directory and keeps the returned id so
     * DownloadCompleteReceiver can match the completion broadcast; the user only sees a toast
     * while it downloads.
     */
    private void startDownloadManager() {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl.trim()));
        // lastIndexOf keeps the slash, so a URL ending in /app.apk gives "/app.apk"; a URL with no
        // slash gives index -1 and substring throws.
        apkFileName = downloadUrl.trim().substring(downloadUrl.trim().lastIndexOf("/"));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkFileName);

        downloadId = downloadManager.enqueue(request);

        AppContext.showToast("开始下载升级包");
    }

    /**
     * Shows a non-cancelable progress dialog and starts the streaming thread that fills its bar.
     */
    private void showProgressDialog() {
        progressDialog = new AlertDialog.Builder(context).create();
        progressDialog.setCancelable(false);
        progressDialog.show();
        // setContentView follows show(), after the AlertDialog has built its own layout, so the
        // progress layout replaces it.
        progressDialog.setContentView(R.layout.app_update_progress);
        progressBar = progressDialog.getWindow().findViewById(R.id.update_progress);

        // Cancel sets cancelled so the thread stops after its current chunk, leaving the partial
        // file; a forced update also ends the process.
        progressDialog.getWindow().findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.dismiss();
                cancelled = true;
                if (forceUpdate) {
                    System.exit(0);
                }
            }
        });

        startDownloadThread();
    }

    private void startDownloadThread() {
        new DownloadThread().start();
    }

    /**
     * Streams downloadUrl to saveDir/apkFileName in 1024-byte chunks when external storage is
     * mounted, or shows a toast if it is not; progressDialog is dismissed at the end, also after a
     * caught exception.
     */
    private class DownloadThread extends Thread {
        @Override
        public void run() {
            try {
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    String sdpath = Environment.getExternalStorageDirectory()
                            + "/";
                    saveDir = sdpath + "download";
                    URL url = new URL(downloadUrl);
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.connect();
                    // getContentLength returns -1 when the server sends no length, and the
                    // percentage computed from it is then negative.
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();

                    File file = new File(saveDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File apkFile = new File(saveDir, apkFileName);
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    byte buf[] = new byte[1024];
                    do {
                        int numread = is.read(buf);
                        count += numread;
                        // Percent of bytes read so far, e.g. 512000 of 1024000 gives 50; at end of
                        // stream read returns -1, which is added before the check, so the final
                        // count is one below the true total.
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        progressHandler.sendEmptyMessage(MSG_PROGRESS);
                        // A read of zero or fewer bytes is taken as end of stream:
                        // MSG_DOWNLOAD_DONE makes progressHandler install the file, and the -1
                        // chunk is never written.
                        if (numread <= 0) {
                            // 下载完成通知安装
                            progressHandler.sendEmptyMessage(MSG_DOWNLOAD_DONE);
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (!cancelled);// 点击取消就停止下载.
                    fos.close();
                    is.close();
                } else {
                    AppContext.showToast("无法读取SD卡");
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                AppContext.showToast("升级包下载失败");
            }
            // 取消下载对话框显示
            progressDialog.dismiss();
        }
    }

    /**
     * Created and registered by startUpdate.
     */
    DownloadCompleteReceiver receiver;

    /**
     * Handles download completion broadcasts; for the id from startDownloadManager it queries that
     * row filtered to successful status, reads its local URI, unregisters itself and installs the
     * file.
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // The -1 default applies when the extra is missing, and the id check below then
                // fails.
                long downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                if (downloadId == AppUpdateHandler.this.downloadId) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
                    Cursor c = downloadManager.query(query);
                    String filename = "";
                    // A failed download has no row at successful status, so filename stays empty
                    // and installApk receives an empty path.
                    if (c.moveToFirst()) {
                        // 获取文件下载路径
                        filename = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    }
                    c.close();
                    AppUpdateHandler.this.context.unregisterReceiver(this);

                    AppHelper.installApk(new File(filename.replace("file://","")));
                }
            }
        }
    }

    /**
     * Returns false for a null path or a missing source, otherwise the result of File.renameTo,
     * which can fail when source and target lie on different file systems.
     */
    private boolean moveFile(String sourcePath, String targetPath)
    {
        if (sourcePath == null || targetPath == null)
        {
            return false;
        }

        File sourceFile = new File(sourcePath);

        if (!sourceFile.exists())
        {
            return false;
        }

        File targetFile = new File(targetPath);

        return sourceFile.renameTo(targetFile);
    }
}
