/*
 * Signs the user in by SMS or voice verification code, by mobile number and password, or by WeChat
 * authorization, and all three end in the same login request and in handleLoginSuccess. A radio
 * group switches the form between code and password modes. codeType, codeSent and the countdown
 * runnable share state that decides which code channel the request button asks for and when it can
 * be pressed again. The WeChat path has two entry points: the tap sends an auth request, and the
 * returned code arrives later through onNewIntent, which exchanges it for a token in the
 * background before logging in on the UI thread.
 */
package cn.fendedex.zuhao.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.fendedex.base.AppContext;
import cn.fendedex.base.http.HttpService;
import cn.fendedex.base.http.base.callback.HttpCallback;
import cn.fendedex.base.http.base.transport.HttpConnection;
import cn.fendedex.base.util.JsonUtil;
import cn.fendedex.base.util.KeyboardUtil;
import cn.fendedex.base.util.StringUtil;
import cn.fendedex.base.util.ValidatorUtil;
import cn.fendedex.base.util.logging.Logger;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.common.ApiActions;
import cn.fendedex.zuhao.util.AppHelper;
import cn.fendedex.zuhao.util.UrlNavigator;
import cn.fendedex.zuhao.util.UserSettings;
import cn.fendedex.zuhao.vo.model.user.SendSmsCodeModel;
import cn.fendedex.zuhao.vo.model.user.UserInfoModel;
import cn.fendedex.zuhao.vo.param.user.LoginParam;
import cn.fendedex.zuhao.vo.param.user.SendSmsCodeParam;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.rg_tab)
    RadioGroup rg_tab;
    @BindView(R.id.rb_fast)
    RadioButton rb_fast;
    @BindView(R.id.rb_pwd)
    RadioButton rb_pwd;

    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_pwd)
    EditText edt_pwd;
    @BindView(R.id.edt_code)
    EditText edt_code;
    // 显示密码
    @BindView(R.id.show_pwd)
    ImageView show_pwd;

    @BindView(R.id.layout_code)
    LinearLayout layout_code;
    @BindView(R.id.layout_pwd)
    RelativeLayout layout_pwd;

    // 切换验证码方式
    @BindView(R.id.layout_voice_or_sms)
    LinearLayout layout_voice_or_sms;
    @BindView(R.id.txt_change_voice)
    TextView txt_change_voice;
    @BindView(R.id.txt_change_sms)
    TextView txt_change_sms;
    @BindView(R.id.voice_tips_view)
    TextView voice_tips_view;

    // 获取验证码
    @BindView(R.id.get_auth_code_button)
    Button get_auth_code_button;
    @BindView(R.id.txt_forgetpwd)
    TextView txt_forgetpwd;
    
    // 验证码类型, 0不选择默认短信，1为语音
    private int codeType = 0;
    // 验证码发送按钮倒计时
    private int countdownSeconds = 60;
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and the
     * countdown runnable touches views on the main thread.
     */
    private Handler countdownHandler = new Handler();
    // 验证码按钮点击后1分钟才能再次点击
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run shows the current count and then decrements it. The first run shows
            // "60S重新获取" and leaves 59, and after 60 runs the count is 0. The 61st run, about a
            // minute after sending, re-enables the button.
            if (countdownSeconds > 0) {
                get_auth_code_button.setEnabled(false);
                get_auth_code_button.setTextColor(0xff999999);
                get_auth_code_button.setText(countdownSeconds + "S重新获取");
                countdownSeconds--;
                // Reposts itself every second; onDestroy removes it so it does not keep updating a
                // finished activity.
                countdownHandler.postDelayed(this, 1000);
            } else {
                get_auth_code_button.setEnabled(true);
                get_auth_code_button.setTextColor(getResources().getColor(R.color.blue_link_text));

                // The user may switch channel while the countdown runs, so the label is chosen
                // from codeType at the moment the countdown ends, not when it started.
                if (codeType == 1) {
                    get_auth_code_button.setText(R.string.huoquyuyinyanzhen);
                } else {
                    get_auth_code_button.setText(R.string.huoquyanzhenma);
                }
                // Restored so the next successful send counts down from 60 again.
                countdownSeconds = 60;
            }
        }
    };
    
    // 是否点击了获取验证码
    private boolean codeSent;
    /**
     * Means that the next tap on the eye icon will show the password as plain text, not that it is
     * plain text now.
     */
    boolean passwordVisible = true;  // 明文密码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setTitle("登录");

        // Any stored user is wiped on entering the login screen, so a failed or abandoned login
        // leaves no session behind.
        UserSettings.clearUser();

        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Code mode shows the code field and channel switcher and hides "forgot password".
                // Password mode does the reverse and adds a hint that another account form is
                // accepted.
                switch (checkedId) {
                    case R.id.rb_fast:
                        layout_code.setVisibility(View.VISIBLE);
                        layout_pwd.setVisibility(View.GONE);
                        layout_voice_or_sms.setVisibility(View.VISIBLE);
                        txt_forgetpwd.setVisibility(View.GONE);
                        edt_phone.setHint("");
                        break;
                    case R.id.rb_pwd:
                        layout_code.setVisibility(View.GONE);
                        layout_pwd.setVisibility(View.VISIBLE);
                        layout_voice_or_sms.setVisibility(View.GONE);
                        txt_forgetpwd.setVisibility(View.VISIBLE);
                        edt_phone.setHint("支持8868账号登录");
                        break;
                }
            }
        });
        // Prefills the account saved by the last login attempt, whether or not that attempt
        // succeeded.
        edt_phone.setText(UserSettings.getLastLoginAccount());

        // Picks the starting code channel: voice when AppHelper.isValidDevice() is true, otherwise
        // SMS.
        if (AppHelper.isValidDevice()) {
            selectCodeType(R.id.txt_change_voice);
        } else {
            selectCodeType(R.id.txt_change_sms);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one rather than the launch
        // intent.
        setIntent(intent);
        // 微信返回的code
        String code = intent.getStringExtra("code");
        // Only intents carrying a "code" extra start the WeChat token exchange; others just
        // refresh the stored intent.
        if (code != null) {
            // 用 code 换取 access_token
            fetchWeixinAccessToken(code);
        }
    }

    @OnClick({R.id.txt_change_voice, R.id.txt_change_sms})
    public void onClick_switchCodeType(View v) {
        selectCodeType(v.getId());
    }

    /**
     * Sets codeType, the button label, the voice tips, and which switch link is offered. The voice
     * link appears in SMS mode only after a code has been requested once.
     */
    private void selectCodeType(int viewId) {
        switch (viewId) {
            case R.id.txt_change_voice:
                codeType = 1;
                get_auth_code_button.setText(R.string.huoquyuyinyanzhen);
                voice_tips_view.setVisibility(View.VISIBLE);

                txt_change_sms.setVisibility(View.VISIBLE);
                txt_change_voice.setVisibility(View.GONE);
                break;
            case R.id.txt_change_sms:
                codeType = 0;
                get_auth_code_button.setText(R.string.huoquyanzhenma);
                voice_tips_view.setVisibility(View.GONE);

                txt_change_sms.setVisibility(View.GONE);
                // Before the first send there is no way to switch to voice; onClick_getCode
                // reveals the link after a send returns.
                txt_change_voice.setVisibility(codeSent ? View.VISIBLE : View.GONE);
                break;
        }
        // Applied after the switch, so on devices where isValidDevice is true the link back to SMS
        // stays hidden in every mode.
        if (AppHelper.isValidDevice()) {
            txt_change_sms.setVisibility(View.GONE);
        }
    }

    /**
     * 发送验证码
     */
    @OnClick(R.id.get_auth_code_button)
    public void onClick_getCode() {
        KeyboardUtil.hideKeyboard(this);
        String account = edt_phone.getText().toString().trim();
        // Only the code request checks the phone format; onClick_login only checks that the field
        // is not empty.
        if (!ValidatorUtil.isPhone(account)) {
            AppContext.showToast("手机号格式有误");
            return;
        }
        // The button is disabled and greyed before the request so repeated taps cannot send
        // several codes while it is in flight.
        get_auth_code_button.setEnabled(false);
        get_auth_code_button.setTextColor(0xffcccccc);
        SendSmsCodeParam param = new SendSmsCodeParam();
        param.setMobile(account);
        // Maps codeType to the API's channel name: 1 gives "voice", anything else gives "text".
        param.setType(codeType == 1 ? "voice" : "text");
        param.setReason("login");
        showLoading("发送中");
        new HttpService(new HttpCallback() {
            @Override
            public void onSuccess(int what, Object model, Object... args) throws Exception {
                destroyLoading();
                // codeSent is set whenever the server answers with a model, even when is_send is
                // false, so the voice option becomes available after any answered request.
                if (model != null) {
                    codeSent = true;
                    if (codeType == 0) {
                        txt_change_voice.setVisibility(View.VISIBLE);
                    }
                    // The countdown starts only when the server reports the code as sent;
                    // otherwise the button is re-enabled at once.
                    if (((SendSmsCodeModel)model).isIs_send()) {
                        AppContext.showToast("已发送");
                        countdownHandler.post(countdownRunnable);
                    } else {
                        AppContext.showToast("发送失败");
                        get_auth_code_button.setEnabled(true);
                        get_auth_code_button.setTextColor(getResources().getColor(R.color.blue_link_text));
                    }
                }
            }

            @Override
            public void onError(int what, Exception exp, Object... args) {
                destroyLoading();
                AppContext.showToast(exp.getMessage());
                get_auth_code_button.setEnabled(true);
                get_auth_code_button.setTextColor(getResources().getColor(R.color.blue_link_text));
            }
        }).request(ApiActions.ACCOUNT_SEND_SMS, param, SendSmsCodeModel.class);
    }

    /**
     * 密码显示
     */
    @OnClick(R.id.show_pwd)
    public void onClick_showPwd() {
        // The first tap runs with the flag true, so it shows plain text and the visible icon, then
        // the flag flips for the next tap.
        if (passwordVisible) {
            edt_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            show_pwd.setImageResource(R.mipmap.password_visible);
        } else {
            edt_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            show_pwd.setImageResource(R.mipmap.password_invisible);
        }
        passwordVisible = !passwordVisible;
        edt_pwd.postInvalidate();
        // 切换后将EditText光标置于末尾
        AppHelper.moveCursorToEnd(edt_pwd);
    }

    @OnClick(R.id.txt_forgetpwd)
    public void onClick_forgetpwd() {
        UrlNavigator.openRetrievePwd(this);
    }

    @OnClick(R.id.register_treaty)
    public void onClick_protocol() {
        UrlNavigator.openRegisterTreaty(this);
    }

    /**
     * 登录
     */
    @OnClick(R.id.login_button)
    public void onClick_login() {
        final LoginParam param;
        String account = edt_phone.getText().toString().trim();
        if (StringUtil.isEmpty(account)) {
            AppContext.showToast("请输入手机号");
            return;
        } else {
            // The account is remembered before the code or password is checked, so it is prefilled
            // next time even if this attempt stops here.
            UserSettings.setLastLoginAccount(account);

            // The switch has no default case, so nothing is sent if neither tab is checked.
            switch (rg_tab.getCheckedRadioButtonId()) {
                case R.id.rb_fast:
                    String code = edt_code.getText().toString();
                    if (StringUtil.isEmpty(code)) {
                        AppContext.showToast("请输入验证码");
                        return;
                    } else {
                        param = new LoginParam();
                        param.type = "sms";
                        param.mobile = account;
                        param.vcode = code;
                        // Sends the channel the code was requested on, 0 for SMS or 1 for voice,
                        // along with the code.
                        param.vcode_type = codeType;
                        showLoading("登录中");
                        new HttpService(new HttpCallback() {
                            @Override
                            public void onSuccess(int what, Object model, Object... args) throws Exception {
                                destroyLoading();
                                if (model != null) {
                                    UserInfoModel userInfoModel = (UserInfoModel) model;
                                    handleLoginSuccess(userInfoModel);
                                }
                            }

                            @Override
                            public void onError(int what, Exception exp, Object... args) {
                                destroyLoading();
                                AppContext.showToast(exp.getMessage());
                            }
                        }).request(ApiActions.ACCOUNT_LOGIN, param, UserInfoModel.class);
                    }
                    break;
                case R.id.rb_pwd:
                    String pwd = edt_pwd.getText().toString();
                    if (StringUtil.isEmpty(pwd)) {
                        AppContext.showToast("请输入密码");
                        return;
                    } else {
                        param = new LoginParam();
                        // The password form uses type "mobile", while the code form uses "sms";
                        // both hit the same login action and share the same success handling.
                        param.type = "mobile";
                        param.mobile = account;
                        param.passwd = pwd;
                        showLoading("登录中");
                        new HttpService(new HttpCallback() {
                            @Override
                            public void onSuccess(int what, Object model, Object... args) throws Exception {
                                destroyLoading();
                                if (model != null) {
                                    UserInfoModel userInfoModel = (UserInfoModel) model;
                                    handleLoginSuccess(userInfoModel);
                                }
                            }

                            @Override
                            public void onError(int what, Exception exp, Object... args) {
                                destroyLoading();
                                AppContext.showToast(exp.getMessage());
                            }
                        }).request(ApiActions.ACCOUNT_LOGIN, param, UserInfoModel.class);
                    }
                    break;
            }
        }
    }

    /**
     * 微信登录
     */
    @OnClick(R.id.wechat_login_img)
    public void onClick_weixinLogin() {
        if (AppHelper.hasWechat(this)) {
            // The WeChat API object is created and registered once with the app id from the share
            // configuration, then reused on later taps.
            if (wxApi == null) {
                PlatformConfig.APPIDPlatform plat = (PlatformConfig.APPIDPlatform) PlatformConfig.configs.get(SHARE_MEDIA.WEIXIN);
                wxApi = WXAPIFactory.createWXAPI(this, plat.getAppid(), true);
                wxApi.registerApp(plat.getAppid());
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // Fixed state value sent with the auth request; the code read in onNewIntent does not
            // check it.
            req.state = "webchat";
            wxApi.sendReq(req);
            showLoading();
            // The SDK call gives no result here, so the spinner is simply dropped after two
            // seconds; the real outcome arrives later through onNewIntent.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    destroyLoading();
                }
            }, 2000);
        } else {
            AppContext.showToast("您没有安装微信");
        }
    }

    IWXAPI wxApi;

    /**
     * 用 code 换取 access_token
     */
    public void fetchWeixinAccessToken(String code) {
        PlatformConfig.APPIDPlatform plat = (PlatformConfig.APPIDPlatform) PlatformConfig.configs.get(SHARE_MEDIA.WEIXIN);
        StringBuilder url = new StringBuilder();
        // A "wechat.api.url" system property replaces the default token endpoint; the app id,
        // secret, code and grant type are appended as query parameters.
        url.append(System.getProperty("wechat.api.url", "https://api.weixin.qq.com/sns/oauth2/access_token"))
                .append("?appid=")
                .append(plat.getAppid())
                .append("&secret=")
                .append(plat.getAppSecret())
                .append("&code=")
                .append(code)
                .append("&grant_type=authorization_code");

        // The completion source links the background HTTP call to the UI-thread continuation: the
        // worker sets either a result or an error, and the continuation branches on which one was
        // set.
        final Task.TaskCompletionSource source = Task.create();
        showLoading("正在请求微信获取信息");
        Task.BACKGROUND_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // POSTs an empty body with all parameters in the query string, and decodes the
                    // response bytes with the platform's default charset.
                    byte[] body = new HttpConnection().post(url.toString(), "".getBytes());
                    source.setResult(new String(body));
                } catch (Exception e) {
                    source.setError(e);
                }
            }
        });
        // Runs on the UI thread so the toasts, the loading view and the next login request all
        // start from the main thread.
        source.getTask().continueWith(new Continuation<String, Object>() {
            @Override
            public Object then(Task<String> task) throws Exception {
                if (task.isCancelled()) {
                    destroyLoading();
                } else if (task.isFaulted()) {
                    destroyLoading();
                    AppContext.showToast(task.getError().getMessage());
                } else if (task.isCompleted()) {
                    destroyLoading();
                    Logger.info("WXEntryActivity++++++++++++++++", "access_token response received", "+++++++++++++++");
                    String body = task.getResult();
                    try {
                        JSONObject result = new JSONObject(body);
                        // isNull is true both for a missing key and for a JSON null, so any
                        // response without a token, such as an error object, is shown raw as a
                        // toast.
                        if (!result.isNull("access_token")) {
                            LoginParam param = new LoginParam();
                            param.type = "wechat";
                            // The whole token response body is mapped onto WechatParam, so its
                            // fields come straight from the response keys.
                            param.wechat = JsonUtil.fromJson(body, LoginParam.WechatParam.class);
                            showLoading("正在登录");
                            new HttpService(new HttpCallback() {
                                @Override
                                public void onSuccess(int what, Object model, Object... args) throws Exception {
                                    destroyLoading();
                                    if (model != null) {
                                        UserInfoModel userInfoModel = (UserInfoModel) model;
                                        handleLoginSuccess(userInfoModel);
                                    }
                                }

                                @Override
                                public void onError(int what, Exception exp, Object... args) {
                                    destroyLoading();
                                    AppContext.showToast(exp.getMessage());
                                }
                            }).request(ApiActions.ACCOUNT_LOGIN, param, UserInfoModel.class);
                        } else {
                            AppContext.showToast(body);
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                        AppContext.showToast(jsonException.getMessage());
                    }
                } else {
                    destroyLoading();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so the runnable no longer reschedules itself or touches views
        // after the activity is gone.
        countdownHandler.removeCallbacks(countdownRunnable);
    }

    private void handleLoginSuccess(UserInfoModel model) {
        try {
            // Stores the user first; an exception here skips the alias, the toast and finish, and
            // the activity stays open.
            UserSettings.saveUser(model);

            // Registers the user id as the push alias so pushes can target this user; the callback
            // only logs the result code and alias.
            JPushInterface.setAlias(AppContext.getContext(), model.getUid() + "", (code, alias, set) -> {
                Logger.info("bindJpush", "TagAliasCallback", "code:" + code + ",alias:" + alias);
            });

            AppContext.showToast("登录成功");
            // RESULT_OK lets the screen that started login know it succeeded before this activity
            // closes.
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
