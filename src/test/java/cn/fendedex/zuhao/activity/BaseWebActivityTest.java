/*
 * Exercises BaseWebActivity through Robolectric's WebView shadow. Each test opens it with url,
 * title and backToMain extras through open. It then calls the WebViewClient, WebChromeClient,
 * download listener and the FendedexAppJsInterface bridge directly. It checks loaded URLs, views,
 * dialogs, toasts and started activities. idle lets posted toasts, dialogs and clicks take effect
 * before they are read. started consumes the next started activity, so each check sees only the
 * newest one.
 */
package cn.fendedex.zuhao.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.fendedex.zuhao.AppTestBase;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.login.LoginActivity;
import cn.fendedex.zuhao.activity.user.MessageActivity;
import cn.fendedex.zuhao.start.Screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest extends AppTestBase {

    /** A page of the app's own: another site's page gets no native bridge. */
    private static final String H = "http://z.shop.example/";
    /**
     * Used both for pages that must load without the bridge and as a history entry in the back
     * test.
     */
    private static final String OTHER = "https://other.example/";
    private final Application app = RuntimeEnvironment.getApplication();
    private BaseWebActivity activity;
    private WebView web;

    /** Frames at their times: an unpaused Choreographer never lets a looper idle past a spinner. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Builds and sets up a fresh activity on each call and replaces activity and web, so later
     * checks in the same test read the newest screen.
     */
    private ShadowWebView open(String url, String title, boolean backToMain) {
        Intent intent = new Intent(app, BaseWebActivity.class).putExtra("url", url)
                .putExtra("title", title).putExtra("backToMain", backToMain);
        activity = Robolectric.buildActivity(BaseWebActivity.class, intent).setup().get();
        web = activity.findViewById(R.id.web_view);
        return shadowOf(web);
    }

    /**
     * Consumes the queued intent, so a second call answers the one after it, or null when nothing
     * more was started.
     */
    private String started() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Runs the main looper for about 100 real milliseconds so posted toasts, dialog shows and
     * clicks are done before they are checked.
     */
    private void idle() {
        Screen.settle(100);
    }

    @Test
    public void pageLoadsWithAppParamsAndTakesTitlesProgressAndRefreshSwitches() {
        ShadowWebView page = open(H + "p?a=1#top", "活动", false);
        // The app's params are appended after the existing query and before the fragment:
        // p?a=1#top becomes p?a=1&__v=mobile&isApp=1&fr=fendedex#top.
        assertEquals(H + "p?a=1&__v=mobile&isApp=1&fr=fendedex#top", page.getLastLoadedUrl());
        assertSame(activity, page.getJavascriptInterface("FendedexAppJsInterface"));
        assertTrue(Screen.texts(activity).contains("活动"));
        View refresh = activity.findViewById(R.id.smartLayout);
        assertTrue(refresh.isEnabled());

        WebViewClient client = page.getWebViewClient();
        // A disablePullToRefresh fragment turns the refresh layout off, while the answer false
        // still lets the WebView load that page itself.
        assertFalse(client.shouldOverrideUrlLoading(web, H + "q#disablePullToRefresh"));
        assertFalse(refresh.isEnabled());
        // The enable marker also works in the query position, not only as a fragment.
        client.shouldOverrideUrlLoading(web, H + "q?enablePullToRefresh");
        assertTrue(refresh.isEnabled());

        // Another site's page loads here too, without the bridge; the app's pages get it back.
        assertFalse(client.shouldOverrideUrlLoading(web, OTHER + "p"));
        assertNull(page.getJavascriptInterface("FendedexAppJsInterface"));
        // This chat host counts as one of the app's own, even though it differs from H's host.
        client.shouldOverrideUrlLoading(web, "https://im.portal.example/chat");
        assertSame(activity, page.getJavascriptInterface("FendedexAppJsInterface"));

        WebChromeClient chrome = page.getWebChromeClient();
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        // Progress 2 is drawn as 5, so low progress shows above its raw value, with the bar
        // visible.
        chrome.onProgressChanged(web, 2);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(5, bar.getProgress());
        // At 100 the bar becomes INVISIBLE, keeping its layout space.
        chrome.onProgressChanged(web, 100);
        assertEquals(View.INVISIBLE, bar.getVisibility());

        // A received title replaces the header text and leaves the service button shown. The title
        // "客服" hides that button, and refresh is off after it.
        chrome.onReceivedTitle(web, "页面");
        assertTrue(Screen.texts(activity).contains("页面"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_top_kf).getVisibility());
        chrome.onReceivedTitle(web, "客服");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_top_kf).getVisibility());
        assertFalse(refresh.isEnabled());

        // A start URL that carries the disable fragment opens with refresh already off. With no
        // prior query, the params go between path and fragment: p#disablePullToRefresh becomes
        // p?__v=mobile&isApp=1&fr=fendedex#disablePullToRefresh.
        open(H + "p#disablePullToRefresh", null, false);
        assertEquals(H + "p?__v=mobile&isApp=1&fr=fendedex#disablePullToRefresh",
                shadowOf(web).getLastLoadedUrl());
        assertFalse(activity.findViewById(R.id.smartLayout).isEnabled());
        // An outside start URL gets no bridge from the very first load.
        assertNull(open(OTHER + "p", null, false).getJavascriptInterface("FendedexAppJsInterface"));
    }

    @Test
    public void fullScreenLoadingWhenOnlineConfigAsksForIt() {
        // With mta.webProcessType set to 1, a page start shows a full-screen ProgressDialog that
        // full progress dismisses. The property is cleared in finally so other tests run without
        // it.
        System.setProperty("mta.webProcessType", "1");
        try {
            ShadowWebView page = open(H, null, false);
            page.getWebViewClient().onPageStarted(web, H, null);
            idle();
            assertTrue(Screen.dialogs().get(0) instanceof ProgressDialog);
            page.getWebChromeClient().onProgressChanged(web, 100);
            idle();
            assertTrue(Screen.dialogs().isEmpty());
        } finally {
            System.clearProperty("mta.webProcessType");
        }
    }

    @Test
    public void backGoesBackInHistoryThenFinishesToMain() {
        // backToMain is true here, so a back that leaves the page should start MainActivity.
        ShadowWebView page = open(H + "a", null, true);
        page.pushEntryToHistory(H + "a");
        page.pushEntryToHistory(OTHER + "b");
        // Navigating to OTHER first drops the bridge, so the goBack below can be seen restoring
        // it.
        page.getWebViewClient().shouldOverrideUrlLoading(web, OTHER + "b");
        // The header back button goes back one history entry and keeps the activity open.
        activity.findViewById(R.id.activity_back_btn).performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertSame(activity, page.getJavascriptInterface("FendedexAppJsInterface"));
        assertFalse(activity.isFinishing());
        // The system back then finishes, and because backToMain was set it starts MainActivity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), started());

        // Without backToMain, back only finishes and starts nothing.
        open(H + "a", null, false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(started());
    }

    @Test
    public void homeAndServiceButtonsOpenMainAndChat() {
        open(H, null, false);
        activity.findViewById(R.id.ll_top_home).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), started());
        // The service button opens a web chat page whose url carries userId=0, since no user is
        // signed in during this test.
        activity.findViewById(R.id.ll_top_kf).performClick();
        idle();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertTrue(chat.getStringExtra("url").contains("/chat?userId=0"));
    }

    @Test
    public void errorOutsideLinksDownloadsCertificateAndFileChooser() {
        ShadowWebView page = open(H, null, false);
        WebViewClient client = page.getWebViewClient();
        // A load error swaps the page for local HTML based in the assets folder that shows
        // 404.jpg.
        client.onReceivedError(web, -2, "down", H);
        assertEquals("file:///android_asset/", page.getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("404.jpg"));

        // Non-web schemes go to an outside activity with the URL as its data. The answer true
        // keeps the WebView from loading them.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        Intent outside = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("tel:10086"), outside.getData());
        // checkActivities(true) makes startActivity throw when nothing resolves. A weixin link
        // with no handler therefore ends in a toast instead of a started intent.
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/business"));
        shadowOf(app).checkActivities(false);
        idle();
        assertTrue(ShadowToast.showedToast("未安装微信"));

        // An ordinary URL becomes one DownloadManager request. A blob URL adds none, so the count
        // stays 1, and shows a toast instead.
        page.getDownloadListener().onDownloadStart(H + "a.apk", "", "", "", 1);
        DownloadManager dm = (DownloadManager) app.getSystemService(Activity.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        idle();
        assertTrue(ShadowToast.showedToast("开始下载"));
        page.getDownloadListener().onDownloadStart("blob:" + H + "f1", "", "", "", 1);
        assertEquals(1, shadowOf(dm).getRequestCount());
        idle();
        assertTrue(ShadowToast.showedToast("无法下载该文件"));

        // An invalid certificate: the dialog's button cancels the load, it never proceeds.
        List<String> answers = new ArrayList<>();
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        }, null);
        idle();
        ((AlertDialog) Screen.dialogs().get(0)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("cancel"), answers);

        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        // chosen::set stands as the ValueCallback. An OK result whose data is one Uri delivers it
        // as a one-element array.
        page.getWebChromeClient().onShowFileChooser(web, chosen::set, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri file = Uri.parse("content://files/1");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen.get());
    }

    @Test
    public void jsInterfaceToastLoadingCopyInfoDialogAndClose() {
        // The bridge object is the activity itself, so its jsi methods are called directly.
        BaseWebActivity js = (BaseWebActivity) open(H, null, false).getJavascriptInterface("FendedexAppJsInterface");
        js.jsiShowToast("你好");
        // The toast and the loading dialog are posted, so idle runs before both are checked.
        js.jsiShowLoading("请稍候");
        idle();
        assertTrue(ShadowToast.showedToast("你好"));
        assertTrue(Screen.dialogs().get(0) instanceof ProgressDialog);
        js.jsiDestroyLoading();
        idle();
        assertTrue(Screen.dialogs().isEmpty());

        ClipboardManager clip = (ClipboardManager) app.getSystemService(Activity.CLIPBOARD_SERVICE);
        // An empty string leaves the clipboard untouched. Other text is trimmed first, so " code1
        // " is copied as "code1" and a toast follows.
        js.jsiCopy("");
        assertFalse(clip.hasPrimaryClip());
        js.jsiCopy(" code1 ");
        idle();
        assertEquals("code1", clip.getText().toString());
        assertTrue(ShadowToast.showedToast("复制成功"));

        String info = js.jsiGetAppInfo();
        // The app info is JSON that carries os, ai and pkg_name among its fields.
        assertTrue(info, info.contains("\"os\":\"android\"") && info.contains("\"ai\":\"fendedex\"")
                && info.contains("\"pkg_name\":\"cn.fendedex.zuhao\""));
        assertFalse(js.jsiIsRoot());

        // Starting a game with a key only opens a notice dialog with the message below.
        js.jsiStartGameWithKey("k");
        idle();
        assertTrue(Screen.texts(Screen.dialogs().get(0).getWindow().getDecorView())
                .contains("平台已取消手游上号器，请联系客服进行撤单"));

        js.jsiOpenActivity("fendedex://user.MessageActivity");
        assertEquals(MessageActivity.class.getName(), started());
        js.jsiClose();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void jsSharesEndInShareSuccessOnThePage() {
        ShadowWebView page = open(H, null, false);
        BaseWebActivity js = (BaseWebActivity) page.getJavascriptInterface("FendedexAppJsInterface");
        // Each form of share opens a share board: JSON with title, content, skipUrl and picPath,
        // an image URL, and a base64 data URL. Picking item 2 runs shareSuccess('WEIXIN') on the
        // page and closes the board.
        Runnable[] shares = {
            () -> js.jsiShare("{'title':'t','content':'c','skipUrl':'" + H + "','picPath':'" + H + "p.png'}"),
            () -> js.jsiShareImage(H + "p.png"),
            () -> js.jsiShareImageBase64("data:image/png;base64,iVBORw0KGgo=")};
        for (Runnable share : shares) {
            share.run();
            idle();
            AlertDialog board = (AlertDialog) Screen.dialogs().get(0);
            shadowOf(board).clickOnItem(2);
            idle();
            assertEquals("javascript:shareSuccess('WEIXIN')", page.getLastLoadedUrl());
            assertTrue(Screen.dialogs().isEmpty());
            // Loading about:blank resets the last loaded URL, so each pass checks its own
            // shareSuccess call.
            web.loadUrl("about:blank");
        }
    }

    @Test
    public void jsCallLoginOpensLoginForResultOrSaysSignedIn() {
        ShadowWebView page = open(H, null, false);
        // Nobody is signed in, so the call starts LoginActivity for a result. RESULT_OK then makes
        // the page run onAppLoginSuccess().
        activity.jsiCallLogin();
        idle();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals("javascript:onAppLoginSuccess()", page.getLastLoadedUrl());

        // Once signIn has saved a user, the same call starts nothing and only shows a toast.
        signIn();
        activity.jsiCallLogin();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(ShadowToast.showedToast("APP已登录"));
    }
}
