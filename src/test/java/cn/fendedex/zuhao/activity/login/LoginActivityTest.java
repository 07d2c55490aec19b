/*
 * Drives LoginActivity through Robolectric against the test API server along its three sign-in
 * routes: a text or voice code, a password, and a WeChat authorization code. Each test builds the
 * activity with open(), then acts on the live view tree through type() and click(). It waits for
 * toasts or label text with Screen.waitUntil because the results follow network replies.
 * assertSignedIn checks the shared end state: the activity finishing with RESULT_OK, and
 * UserSettings plus the "jpush" preferences holding the returned user. Every helper reads the
 * controller and login fields, so open() must run before any of them.
 */
package cn.fendedex.zuhao.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.zuhao.AppTestBase;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseWebActivity;
import cn.fendedex.zuhao.start.Screen;
import cn.fendedex.zuhao.util.UserSettings;
import cn.fendedex.zuhao.wxapi.WXEntryActivity;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestBase {

    /**
     * The application context whose telephony service, package manager and shared preferences the
     * tests set up or read back.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    /**
     * setup() takes the activity through create, start and resume. Each call replaces controller
     * and login, so after a second open() (as in wechatLogsIn) every helper acts on the new
     * activity.
     */
    private void open() {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
    }

    /**
     * Sets the text directly, with no key events; the activity reads the field only when a button
     * is clicked.
     */
    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /**
     * The isShown check makes a test fail on a hidden view instead of clicking something a user
     * could not reach. Idling the main looper then runs the work the click posted, such as toasts
     * and timers that are due now.
     */
    private void click(int id) {
        View view = login.findViewById(id);
        assertTrue(view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 10000 ms and returns false on timeout instead of throwing, so every caller
     * wraps it in assertTrue.
     */
    private boolean shows(int id, String text) {
        return Screen.waitUntil(() -> ((TextView) login.findViewById(id)).getText().toString().equals(text), 10000);
    }

    /**
     * Waits until the text appears among the toasts Screen has seen, because most toasts here
     * follow a server reply.
     */
    private boolean toast(String text) {
        return Screen.waitUntil(() -> Screen.toasts().contains(text), 10000);
    }

    /**
     * Takes the next recorded start from the application's shadow, so successive calls see
     * successive starts; if nothing was started, next is null and the assertion line throws.
     */
    private Intent nextStarted(Class<?> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The push alias is the uid in decimal, e.g. 10002 gives "10002". The mobile is an empty
     * string for a WeChat account.
     */
    private void assertSignedIn(int uid, String mobile) {
        assertTrue(Screen.waitUntil(login::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(toast("登录成功"));
        assertEquals(uid, UserSettings.getUid());
        assertFalse(UserSettings.getToken().isEmpty());
        assertFalse(UserSettings.getNickname().isEmpty());
        assertEquals(mobile, UserSettings.getMobile());
        assertEquals(String.valueOf(uid),
                app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
    }

    @Test
    public void smsCodeLogsIn() {
        // a phone with a SIM: the text code comes first
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        open();
        // With the phone field empty, the login button must stop with a prompt before any request
        // is made.
        click(R.id.login_button);
        assertTrue(toast("请输入手机号"));
        // Ten digits are refused locally: the button stays enabled and no dialog opens, which
        // shows no code was requested.
        type(R.id.edt_phone, "1390013900");
        click(R.id.get_auth_code_button);
        assertTrue(toast("手机号格式有误"));
        assertTrue(login.findViewById(R.id.get_auth_code_button).isEnabled());
        assertTrue(Screen.dialogs().isEmpty());

        // Eleven digits pass, and the button turns into a 60-second countdown.
        type(R.id.edt_phone, "13900139000");
        click(R.id.get_auth_code_button);
        assertTrue(shows(R.id.get_auth_code_button, "60S重新获取"));
        assertTrue(toast("已发送"));
        // The code the server recorded for this number; it is kept so the voice code can be shown
        // to differ from it.
        String textCode = server.lastSmsCode("13900139000");
        // idleFor advances the paused main looper's clock. One second moves the label from 60S to
        // 59S, and 60 more seconds end the countdown and restore the plain label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shows(R.id.get_auth_code_button, "59S重新获取"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(shows(R.id.get_auth_code_button, "获取验证码"));

        // Switching to voice relabels the button, and the next request must make the server issue
        // a new code.
        click(R.id.txt_change_voice);
        assertTrue(shows(R.id.get_auth_code_button, "获取语音验证码"));
        click(R.id.get_auth_code_button);
        assertTrue(shows(R.id.get_auth_code_button, "60S重新获取"));
        assertNotEquals(textCode, server.lastSmsCode("13900139000"));

        // An empty code field is refused before the server is asked.
        click(R.id.login_button);
        assertTrue(toast("请输入验证码"));
        // Putting "1" in front yields a string that cannot equal the sent code, so the server
        // rejects it.
        type(R.id.edt_code, "1" + server.lastSmsCode("13900139000"));
        click(R.id.login_button);
        assertTrue(toast("验证码错误"));
        type(R.id.edt_code, server.lastSmsCode("13900139000"));
        click(R.id.login_button);
        // 10002 is the uid the server's data holds for this number.
        assertSignedIn(10002, "13900139000");
    }

    @Test
    public void passwordLogsIn() {
        open();
        // The password tab swaps the phone field's hint for one that also accepts account names.
        click(R.id.rb_pwd);
        assertEquals("支持8868账号登录", ((EditText) login.findViewById(R.id.edt_phone)).getHint().toString());
        EditText pwd = login.findViewById(R.id.edt_pwd);
        ImageView eye = login.findViewById(R.id.show_pwd);
        // The eye toggles the field between showing and masking the password and swaps its icon;
        // the second click returns to the masked state.
        click(R.id.show_pwd);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.mipmap.password_visible, shadowOf(eye.getDrawable()).getCreatedFromResId());
        click(R.id.show_pwd);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.mipmap.password_invisible, shadowOf(eye.getDrawable()).getCreatedFromResId());

        // Both links open BaseWebActivity with a "url" extra. nextStarted consumes each start, so
        // the treaty check sees only its own intent.
        click(R.id.txt_forgetpwd);
        assertEquals("https://m.portal.example/retrievepwd.html",
                nextStarted(BaseWebActivity.class).getStringExtra("url"));
        click(R.id.register_treaty);
        assertTrue(nextStarted(BaseWebActivity.class).getStringExtra("url").endsWith("/userRegisterTreaty.html"));

        type(R.id.edt_phone, "13800138000");
        // A phone without a password is refused locally.
        click(R.id.login_button);
        assertTrue(toast("请输入密码"));
        // The server refuses "pass123" and accepts "pass1234" as uid 10001.
        type(R.id.edt_pwd, "pass123");
        click(R.id.login_button);
        assertTrue(toast("账号或密码错误"));
        type(R.id.edt_pwd, "pass1234");
        click(R.id.login_button);
        assertSignedIn(10001, "13800138000");
    }

    @Test
    public void wechatLogsIn() {
        open();
        // With no WeChat package installed, the button only shows a toast.
        click(R.id.wechat_login_img);
        assertTrue(toast("您没有安装微信"));

        // WeChat signed with another key: the SDK checks WeChat's own certificate before it
        // sends the request, which a test can't meet without copying the SDK's internals
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature("3082")};
        shadowOf(app.getPackageManager()).installPackage(wechat);
        click(R.id.wechat_login_img);
        // The count is still 1, so the second click added no toast; the refusal shows only in the
        // SDK's log.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed for wechat app signature")));

        // WeChat answers through the SDK's own channel
        SendAuth.Resp resp = new SendAuth.Resp();
        // Serialized into a bundle, with the token key marking the bundle as a message, the same
        // way the SDK's channel delivers it.
        resp.code = "0a1B2c3D";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        // The wrapper reports WeChat's package name as the sender. MMessageActV2.send starts the
        // target activity, which Robolectric records instead of launching.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // WXEntryActivity is built from the recorded start and in turn starts LoginActivity. That
        // intent is handed to the running controller through newIntent, as onNewIntent delivery
        // would do.
        Robolectric.buildActivity(WXEntryActivity.class, nextStarted(WXEntryActivity.class)).setup();
        controller.newIntent(nextStarted(LoginActivity.class));
        assertSignedIn(10003, "");

        // A fresh activity for the failing case. The "code" extra carries a value the server
        // refuses, whose toast includes 40029, and the activity stays open.
        open();
        controller.newIntent(new Intent(app, LoginActivity.class).putExtra("code", "bad-code"));
        // String.valueOf turns a missing toast into "null", so polling before any toast appears
        // does not throw.
        assertTrue(Screen.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("40029"), 10000));
        assertFalse(login.isFinishing());
    }
}
