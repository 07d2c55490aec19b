/*
 * Tests AppUpdater's update check as MainActivity triggers it on start, against the test API
 * server whose "update.latest" entry describes the newest package. Each test enters MainActivity,
 * or calls AppUpdater.checkUpdate directly, and finds the update dialog among Screen.dialogs() by
 * its button ids. The four routes are an optional update fetched by DownloadManager, a forced
 * update the app downloads itself, a silent download on Wi-Fi offered at the next check, and no
 * update. assertInstalls drains the recorded starts and checks the last ACTION_VIEW opens the
 * package through the FileProvider authority. storage() runs before each test so folders and
 * provider roots belong to that test.
 */
package cn.fendedex.zuhao.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import apiserver.ApiServer;

import cn.fendedex.base.util.codec.DigestUtil;
import cn.fendedex.base.util.file.FileUtil;
import cn.fendedex.zuhao.AppTestBase;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.MainActivity;
import cn.fendedex.zuhao.common.AppUpdateHandler;
import cn.fendedex.zuhao.start.Screen;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * App update as MainActivity starts it on entry, against the server stand-in (latest 1.0.1 / 101,
 * optional, need_alert; the app is 100).
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest extends AppTestBase {

    /**
     * Prefix of the content URIs FileProvider hands out; after it come a root name and the file's
     * relative path, e.g. "public_download/zuhao-1.0.1.apk".
     */
    private static final String PROVIDER = "content://cn.fendedex.zuhao.fileProvider/";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storage() {
        // A device's public folders lie under its external storage (Robolectric keeps them apart),
        // and FileProvider keeps the roots of an earlier test's folders.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Replacing FileProvider's static cache makes it resolve its roots again against this
        // test's folders.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    @Test
    public void entryOffersOptionalUpdateAndInstallsWhatDownloadManagerFetched() throws Exception {
        // Another file that the system downloaded earlier.
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // An unrelated download that already succeeded; the app must act on its own request and
        // not on this one.
        long earlier = dm.enqueue(new DownloadManager.Request(Uri.parse(server.baseUrl() + "/guide.pdf"))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "guide.pdf"));
        shadowOf(shadowOf(dm).getRequest(earlier)).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        // Index 1 is the dialog's second text, the release notes.
        List<String> texts = enterMainForDialog();
        assertTrue(texts.toString(), texts.contains("马上安装") && texts.contains("下次再说"));
        assertTrue(texts.get(1).startsWith("1. 首页新增端游专区"));

        clickOk();
        // The shadow hands out request ids in order, so the app's request is earlier + 1.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(earlier + 1));
        assertEquals(packageUrl(), request.getUri().toString());

        // The system's download finishes: the package at the request's destination, then the broadcast.
        Files.write(new File(request.getDestination().getPath()).toPath(), serverPackage());
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, earlier + 1));
        // The package is installed from the public Downloads folder, under the name taken from its
        // URL.
        assertInstalls("public_download/zuhao-1.0.1.apk");
        assertTrue(ShadowToast.showedToast("开始下载升级包"));
    }

    @Test
    public void forcedUpdateDownloadsThePackageAndInstallsIt() throws Exception {
        // force_update true changes the buttons to force and exit and makes the app download with
        // its own progress dialog.
        serve("force_update", new JsonPrimitive(true));
        List<String> texts = enterMainForDialog();
        assertTrue(texts.toString(), texts.contains("强制更新") && texts.contains("退出"));

        clickOk();
        assertTrue(Screen.texts(shown(R.id.update_progress)).contains("正在下载更新…"));
        // The package is saved under external storage at download/update_zuhao.apk, byte for byte
        // the server's copy, and the dialog closes afterwards.
        assertInstalls("download/update_zuhao.apk");
        File saved = new File(Environment.getExternalStorageDirectory(), "download/update_zuhao.apk");
        assertArrayEquals(serverPackage(), Files.readAllBytes(saved.toPath()));
        assertTrue(Screen.waitUntil(() -> shown(R.id.cancelButton) == null, 10000));
    }

    @Test
    public void onWifiDownloadsSilentlyAndTheNextCheckOffersTheInstall() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active Wi-Fi network makes the check download without asking.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The file name is DigestUtil's digest of the package URL. The partial file, name +
        // "_downloading.apk", must be gone once the final file exists.
        String name = DigestUtil.digest(packageUrl().getBytes());
        File downloaded = new File(FileUtil.getDownloadDir(), name + ".apk");

        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Screen.waitUntil(downloaded::exists, 30000));
        assertArrayEquals(serverPackage(), Files.readAllBytes(downloaded.toPath()));
        assertFalse(new File(FileUtil.getDownloadDir(), name + "_downloading.apk").exists());
        assertEquals(null, shown(R.id.cancelButton));

        // The second entry finds the finished file and offers to install it, with a text saying it
        // was downloaded on Wi-Fi.
        List<String> texts = enterMainForDialog();
        assertTrue(texts.toString(), texts.get(1).startsWith("大大，已在WiFi环境下为您下载了最新版本"));
        clickOk();
        assertInstalls("external_files/Download/" + name + ".apk");
    }

    @Test
    public void upToDateShowsNothingAndTellsSoOnlyWhenAsked() throws Exception {
        // vesion_code 100 equals the app's own code, so nothing newer exists.
        serve("vesion_code", new JsonPrimitive(100));
        AppUpdateHandler handler = new AppUpdateHandler(Robolectric.setupActivity(MainActivity.class));
        // With these flags, the check shows neither a dialog nor a toast; the second call, with
        // true, true, false, toasts that the app is current.
        AppUpdater.checkUpdate(handler, false, false, true);
        Screen.settle(300);
        assertEquals(null, shown(R.id.cancelButton));
        assertFalse(ShadowToast.showedToast("程序已经是最新了"));

        AppUpdater.checkUpdate(handler, true, true, false);
        Screen.settle(300);
        assertEquals(null, shown(R.id.cancelButton));
        assertTrue(ShadowToast.showedToast("程序已经是最新了"));
    }

    /** Restarts the server stand-in with one field of its latest package changed. */
    private void serve(String field, JsonPrimitive value) throws Exception {
        JsonObject data = ApiServer.loadDefaultData();
        data.getAsJsonObject("update").getAsJsonObject("latest").add(field, value);
        restartServer(data);
    }

    /** Enters MainActivity and answers the texts of the update dialog that its check shows. */
    private static List<String> enterMainForDialog() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Up to 30 s, because the dialog appears only after the server answers.
        assertTrue(Screen.waitUntil(() -> shown(R.id.okButton) != null, 30000));
        return Screen.texts(shown(R.id.okButton));
    }

    /** The showing dialog that holds the view (the home page may show its own dialogs too). */
    private static Dialog shown(int id) {
        // Returns the first showing dialog that contains the view, or null when none does.
        for (Dialog dialog : Screen.dialogs()) {
            if (dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }


    private static void clickOk() {
        // Throws NullPointerException when no dialog with the ok button is showing.
        shown(R.id.okButton).findViewById(R.id.okButton).performClick();
    }

    private String packageUrl() {
        return server.baseUrl() + "/download/zuhao-1.0.1.apk";
    }

    private byte[] serverPackage() throws Exception {
        // Reads the package straight from the server, as the reference for byte comparisons.
        try (InputStream in = new URL(packageUrl()).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The app started the package installer on the FileProvider URI of the package. */
    private void assertInstalls(String path) {
        // The one-element array lets the lambda keep what it found. Each poll drains every
        // recorded start and keeps the last ACTION_VIEW, discarding the others.
        Intent[] install = new Intent[1];
        assertTrue(Screen.waitUntil(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) {
                    install[0] = i;
                }
            }
            return install[0] != null;
        }, 30000));
        assertEquals(PROVIDER + path, install[0].getData().toString());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }
}
