/*
 * Shows one web page in a WebView, takes the url and title from the launching Intent, and links
 * the page to native features through a JavaScript bridge. onCreate binds the views and picks the
 * progress style from a StatConfig property. It then sets up the WebView clients and calls
 * loadUrl. Each navigation passes through exposeJsInterface, which adds the bridge only for hosts
 * under APP_DOMAINS and removes it for all others. File picking and login leave through
 * startActivityForResult and come back in onActivityResult, which answers the pending WebView
 * callback or calls a page function. Share outcomes reach the page through shareListener.
 */
package cn.fendedex.zuhao.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.base.AppContext;
import cn.fendedex.base.http.base.ClientParam;
import cn.fendedex.base.util.RootChecker;
import cn.fendedex.base.util.StringUtil;
import cn.fendedex.base.util.logging.Logger;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.login.LoginActivity;
import cn.fendedex.zuhao.util.MyAlertDialog;
import cn.fendedex.zuhao.util.UserSettings;
import cn.fendedex.zuhao.util.UrlNavigator;

import com.google.gson.GsonBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.stat.StatConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONObject;

/**
 * The layout supplies the title text, WebView, top progress bar, home and customer-service buttons
 * and a pull-to-refresh wrapper, all bound by ButterKnife in onCreate.
 */
public class BaseWebActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activity_title;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ll_top_kf)
    LinearLayout ll_top_kf;
    @BindView(R.id.ll_top_home)
    LinearLayout ll_top_home;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a file pick
     * (10000) from a login (10001).
     */
    private final int REQUEST_FILE_CHOOSER = 10000;
    private final int REQUEST_LOGIN = 10001;
    /**
     * Domains of the app's own pages: only their pages get the native bridge.
     */
    private static final String[] APP_DOMAINS = {"rentshop.example", "shop.example", "portal.example", "platform.example"};
    /**
     * Pending upload callback from the older openFileChooser path; it takes one Uri and is set to
     * null once a result is delivered.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Pending callback from onShowFileChooser, taking an array of Uris; when both callbacks are
     * set, onActivityResult serves this one.
     */
    private ValueCallback<Uri[]> filePathCallbackApi21;

    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Applied to the refresh layout once in onCreate; after that, URL markers in
     * updatePullToRefresh and the customer-service page title can change the layout's state.
     */
    protected boolean pullRefreshEnabled = true;       //是否允许下拉刷新

    /**
     * webView的过程样式类型，0：顶部进度条，1：全屏loading
     */
    private int webProcessType = 0;

    @OnClick(R.id.ll_top_home)
    public void onclick_home() {
        MainActivity.startMainActivity(this, true);
    }

    @OnClick(R.id.ll_top_kf)
    public void onclick_kf() {
        UrlNavigator.openChat(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        ButterKnife.bind(this);

        // Any property value other than "0" after trimming selects the full-screen loading style.
        // For example, " 0 " gives 0, while "1" or "x" gives 1, and the default "0" keeps the top
        // progress bar.
        if("0".equals(StatConfig.getCustomProperty("webProcessType", "0").trim())) {
            webProcessType = 0;
        } else {
            webProcessType = 1;
        }

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        String shareDesc = getIntent().getStringExtra("shareDesc");
        String shareLogo = getIntent().getStringExtra("shareLogo");

        activity_title.setText(title);
        // The title bar's back button takes the same path as the hardware back key, stepping back
        // through web history before leaving the screen.
        findViewById(R.id.activity_back_btn).setOnClickListener(view -> goBackOrExit());

        configureWebView(webView);

        // A pull reloads the current page and closes the refresh indicator after 500 ms, whether
        // or not the reload has finished.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            webView.reload();
            refreshLayout.finishRefresh(500);
        });

        smartRefreshLayout.setEnabled(pullRefreshEnabled);

        // loadUrl returns at once on null, so an Intent without the url extra leaves the WebView
        // empty.
        loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView webView) {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        //支持https和http混合访问
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load http subresources instead of having them blocked, on Android
            // 5.0 and later.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setUserAgentString(AppContext.getUserAgent());

        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 延迟加载图片
        webSettings.setBlockNetworkImage(true);

        // Registers this activity as the bridge under the name FendedexAppJsInterface. Added or
        // removed interfaces reach JavaScript only on the next page load, which is why
        // exposeJsInterface runs before each load rather than after it.
        webView.addJavascriptInterface(this, "FendedexAppJsInterface");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.info("BaseWebActivity", "shouldOverrideUrlLoading", url);
                // Non-web schemes are handed to whichever installed app handles them and never
                // load in the WebView. Returning true in every such case, even after a failure,
                // stops the WebView from trying the URL itself.
                if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        // Only a failed weixin: link gets a toast; other schemes that no app
                        // handles fail without notice.
                        if (url.startsWith("weixin://")) {
                            AppContext.showToast("未安装微信");
                        }
                    }
                    return true;
                }

                // Returning false lets the WebView load the http(s) URL itself, after the bridge
                // and the refresh state have been set for that URL.
                exposeJsInterface(url);
                updatePullToRefresh(url);
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Covers page starts that do not pass through shouldOverrideUrlLoading, such as
                // loads begun by loadUrl.
                exposeJsInterface(url);
                // In the full-screen style, the loading view opens at page start and closes at
                // page finish or when progress reaches 100.
                if(webProcessType == 1) {
                    showLoading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                if(webProcessType == 1) {
                    destroyLoading();
                }

                try {
                    // Network images held back by setBlockNetworkImage(true) during setup are
                    // released once the page has finished, so text renders before images.
                    webSettings.setBlockNetworkImage(false);
                    if (!webSettings.getLoadsImagesAutomatically()) {
                        webSettings.setLoadsImagesAutomatically(true);
                    }

                    // Creates the cookie sync singleton before reading cookies for the finished
                    // URL; only whether a cookie exists is logged.
                    CookieSyncManager.createInstance(AppContext.getContext());
                    CookieManager cm = CookieManager.getInstance();
                    String cookie = cm.getCookie(url);

                    // 只记录是否存在cookie，不输出cookie内容
                    Logger.info("onPageFinished", "cookie", cookie != null ? "present" : "none");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error replaces the page with an inline page whose image 404.jpg
                // resolves against the assets folder given as the base URL.
                String html = "<html><body style='text-align:center;'><br/><img src=\"404.jpg\"></body></html>";
                view.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Both buttons cancel the handler, so a page with a certificate error never
                // continues loading, whatever the user picks.
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseWebActivity.this);
                builder.setMessage("ssl cert invalid");
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(url);
                // The system downloads only http and https addresses, not blob: or data: ones.
                if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
                    AppContext.showToast("无法下载该文件");
                    return;
                }
                // Enqueues the download with default request settings; DownloadManager then
                // performs it in the background.
                DownloadManager.Request request = new DownloadManager.Request(uri);
                downloadManager.enqueue(request);
                AppContext.showToast("开始下载");
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // The page's own title replaces the title passed in the Intent. The page title 客服
                // also hides the customer-service button and turns off pull-to-refresh; refresh
                // stays off on later pages unless a URL carries the enable marker.
                activity_title.setText(title);
                if ("客服".equals(title)) {
                    ll_top_kf.setVisibility(View.GONE);
                    smartRefreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (webProcessType == 0) {
                    if (newProgress < 100) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    // Progress is never drawn below 5, so a reported 2 shows as 5 and a sliver
                    // appears at once; at 100 the bar hides again.
                    progressBar.setProgress(newProgress > 5 ? newProgress : 5);
                    progressBar.postInvalidate();

                    if (newProgress == 100) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if(newProgress == 100) {
                        destroyLoading();
                    }
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                String msg = consoleMessage.message();
                // Every console message from the page is logged as an error under pageName,
                // whatever its level.
                Logger.error(pageName, "console", msg);
                return super.onConsoleMessage(consoleMessage);
            }

            // Entry point for uploads on older WebViews; it stores the single-Uri callback that
            // onActivityResult later answers.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                filePathCallback = uploadMsg;
                launchFileChooser(acceptType);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbackNew, FileChooserParams fileChooserParams) {
                // The stored callback is answered in onActivityResult through
                // handleFileChooserResult, with null when the pick is cancelled.
                filePathCallbackApi21 = filePathCallbackNew;

                String[] acceptTypes = fileChooserParams == null || fileChooserParams.getAcceptTypes() == null || fileChooserParams.getAcceptTypes().length == 0 ? null : fileChooserParams.getAcceptTypes();
                String acceptType = "image/*";
                if(acceptTypes != null && acceptTypes.length > 0) {
                    acceptType = acceptTypes[0];
                }
                launchFileChooser(acceptType);
                return true;
            }
        });
    }

    /**
     * 启动文件选择器
     */
    private void launchFileChooser(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        acceptType = TextUtils.isEmpty(acceptType) ? "image/*" : acceptType;
        intent.setType(acceptType);
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_CHOOSER);
    }

    /**
     * The bridge and refresh decisions use the URL as given, while the WebView loads the form with
     * app parameters added by UrlNavigator; both forms are logged.
     */
    protected void loadUrl(String url) {
        if (url == null) {
            return;
        }

        updatePullToRefresh(url);
        String finalUrl = UrlNavigator.appendAppParams(url);
        Logger.info("BaseWebActivity", "loadUrl", url);
        Logger.info("BaseWebActivity", "geneUrl", finalUrl);
        exposeJsInterface(url);
        webView.loadUrl(finalUrl);
    }

    /**
     * Adds the native bridge before a page of the app's own domains loads, and removes it before
     * any other page loads.
     */
    private void exposeJsInterface(String url) {
        // Only the host is matched. For "rentshop.example", the hosts rentshop.example and
        // m.rentshop.example count, but xrentshop.example does not, because of the leading dot. A
        // URL without a host, such as about:blank, removes the bridge.
        String host = Uri.parse(url).getHost();
        boolean appPage = false;
        for (String domain : APP_DOMAINS) {
            appPage |= host != null && (host.equals(domain) || host.endsWith("." + domain));
        }
        if (appPage) {
            webView.addJavascriptInterface(this, "FendedexAppJsInterface");
        } else {
            webView.removeJavascriptInterface("FendedexAppJsInterface");
        }
    }

    private void updatePullToRefresh(String url) {
        // Markers are plain substrings anywhere in the URL, query string included. Disable wins
        // when both appear, and a URL with neither keeps the current state.
        if (url.contains("disablePullToRefresh")) {
            smartRefreshLayout.setEnabled(false);
        } else if (url.contains("enablePullToRefresh")) {
            smartRefreshLayout.setEnabled(true);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            // A result that arrives with no pending callback is dropped.
            if (filePathCallback == null && filePathCallbackApi21 == null) {
                return;
            }

            // result is used only by the single-Uri callback. A cancelled pick or missing data
            // sends it null, which releases the WebView's pending upload.
            Uri result = null;

            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }

            // The array callback is served when it is pending; the single-Uri one is answered only
            // when it is the sole pending callback.
            if (filePathCallbackApi21 != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            }
        } else if (requestCode == REQUEST_LOGIN) {
            if (resultCode == RESULT_OK) {
                // A successful login calls the page's onAppLoginSuccess function; any other result
                // code leaves the page untouched.
                webView.loadUrl("javascript:onAppLoginSuccess()");
            }
        }
    }

    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {

        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallbackApi21 == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();

            // A multiple selection arrives as ClipData with one Uri per item, so three picked
            // images give a three-element array.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            // When the Intent also carries a data URI, it replaces the ClipData array, so the page
            // receives only that one Uri.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }

        }
        // Clearing the field after delivery lets each WebView request be answered once.
        filePathCallbackApi21.onReceiveValue(results);
        filePathCallbackApi21 = null;
        return;
    }

    /**
     * Bridge methods are called from page JavaScript on a WebView background thread. The share and
     * login methods below post their work to the main handler.
     */
    @JavascriptInterface
    public void jsiShowToast(final String msg) {
        AppContext.showToast(msg);
    }

    @JavascriptInterface
    public void jsiShowLoading(final String msg) {
        showLoading(msg);
    }

    @JavascriptInterface
    public void jsiDestroyLoading() {
        destroyLoading();
    }

    @JavascriptInterface
    public void jsiCopy(final String str) {
        // Empty text is ignored; other text is trimmed before copying, so "  abc " is copied as
        // "abc".
        try {
            if (StringUtil.isEmpty(str)) {
                return;
            }
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(str.trim());
            AppContext.showToast("复制成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jsiClose() {
        finish();
    }

    /**
     * Serializes a new ClientParam with serializeNulls, so null fields appear as null rather than
     * being left out. A failure returns an empty string.
     */
    @JavascriptInterface
    public String jsiGetAppInfo() {
        try {
            ClientParam clientParam = new ClientParam();
            return new GsonBuilder().serializeNulls().create().toJson(clientParam);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 打开第三方应用或者唤醒其他app内的页面
     *
     * @param url 要打开的链接
     */
    @JavascriptInterface
    public void jsiOpenActivity(String url) {
        UrlNavigator.openScheme(this, url);
    }

    @JavascriptInterface
    public void jsiShare(final String sharingParam) {
        // Reads picPath, title, content and skipUrl from the JSON argument, each defaulting to an
        // empty string, and opens the share panel for a web link. Malformed JSON is logged and no
        // panel opens.
        AppContext.getMainHandler().post(() -> {
            try {
                JSONObject obj = new JSONObject(sharingParam);
                String picPath = obj.optString("picPath", "");
                String title = obj.optString("title", "");
                String content = obj.optString("content", "");
                String skipUrl = obj.optString("skipUrl", "");

                UMWeb web = new UMWeb(skipUrl);
                web.setThumb(new UMImage(BaseWebActivity.this, picPath));
                web.setTitle(title);
                web.setDescription(content);

                new ShareAction(BaseWebActivity.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).open();

            } catch (Exception e) {
                Logger.error("BaseWebActivity", "share", e.getMessage());
            }
        });
    }

    @JavascriptInterface
    public void jsiShareImage(final String picPath) {
        AppContext.getMainHandler().post(() -> {
            try {
                UMImage umImage = new UMImage(BaseWebActivity.this, picPath);
                // The image serves as its own thumbnail.
                umImage.setThumb(umImage);

                new ShareAction(BaseWebActivity.this).withMedia(umImage)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).open();

            } catch (Exception e) {
                Logger.error("BaseWebActivity", "share", e.getMessage());
            }
        });
    }

    @JavascriptInterface
    public void jsiShareImageBase64(final String picBase64) {
        AppContext.getMainHandler().post(() -> {
            try {
                // A data URL is cut at its first comma, so "data:image/png;base64,ABCD" decodes
                // only "ABCD", while a bare Base64 string decodes whole. Bad input lands in the
                // catch and is logged.
                byte[] bytes = Base64.decode(picBase64.contains(",") ? picBase64.split(",")[1] : picBase64, Base64.DEFAULT);
                UMImage umImage = new UMImage(BaseWebActivity.this, bytes);
                umImage.setThumb(umImage);

                new ShareAction(BaseWebActivity.this).withMedia(umImage)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).open();

            } catch (Exception e) {
                Logger.error("BaseWebActivity", "share", e.getMessage());
            }
        });
    }

    /**
     * Drives the loading view during a share and reports success back to the page; all three share
     * methods pass it as their callback.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(final SHARE_MEDIA platform) {
            showLoading();
        }

        @Override
        public void onResult(final SHARE_MEDIA platform) {
            destroyLoading();

            String shareResult = platform.toString();
            // Calls the page function shareSuccess with the platform's enum name, for example
            // shareSuccess('QQ').
            webView.loadUrl("javascript:shareSuccess('" + shareResult + "')");
        }

        @Override
        public void onError(final SHARE_MEDIA platform, final Throwable t) {
            destroyLoading();
            AppContext.showToast(t.getMessage());
        }

        @Override
        public void onCancel(final SHARE_MEDIA platform) {
            destroyLoading();
        }
    };

    @JavascriptInterface
    public void jsiCallLogin() {
        AppContext.getMainHandler().post(() -> {
            // Only a missing token starts LoginActivity, whose result returns under REQUEST_LOGIN.
            // An existing token shows a toast, and the page gets no callback.
            if (StringUtil.isEmpty(UserSettings.getToken())) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, REQUEST_LOGIN);
            } else {
                AppContext.showToast("APP已登录");
            }
        });
    }

    /**
     * 返回手机是否已经ROOT
     */
    @JavascriptInterface
    public boolean jsiIsRoot() {
        return RootChecker.isRooted();
    }

    @JavascriptInterface
    public void jsiStartGameWithKey(String key) {
        AppContext.getMainHandler().post(() -> new MyAlertDialog(BaseWebActivity.this, null, "平台已取消手游上号器，请联系客服进行撤单", null, null).show());
    }

    @Override
    public void onBackPressed() {
        goBackOrExit();
    }

    private void goBackOrExit() {
        // Before going back, the bridge is set for the previous history entry, so it matches the
        // page goBack will show. canGoBack guarantees that index current-1 exists.
        if (webView.canGoBack()) {
            WebBackForwardList history = webView.copyBackForwardList();
            exposeJsInterface(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
            webView.goBack();
        } else {
            finishOrReturnToMain();
        }
    }
}
