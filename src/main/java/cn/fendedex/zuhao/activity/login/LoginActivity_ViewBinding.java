/*
 * Connects LoginActivity to its layout: the constructor fills fifteen view fields on the activity
 * (tab group, mode buttons, phone, password and code inputs, layout groups, and the code-related
 * controls) and attaches debounced listeners to eight views, each calling a handler on the
 * activity. Five of the clicked views are also fields, found once and typed with castView; the
 * other three are stored only as private View fields. unbind must run once, after which the
 * activity's fields are null and no listener reaches it.
 */
package cn.fendedex.zuhao.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fendedex.zuhao.R;

/**
 * Binds the login form of LoginActivity and its click handlers. Both code-type switches go to
 * onClick_switchCodeType, which gets the clicked view to tell them apart.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Private View fields for the eight clicked views exist only so unbind can detach their
   * listeners; five of them point at the same objects as the matching activity fields.
   */
  private View showPwdView;

  private View txtChangeVoiceView;

  private View txtChangeSmsView;

  private View getAuthCodeButtonView;

  private View txtForgetpwdView;

  private View registerTreatyView;

  private View loginButtonView;

  private View wechatLoginImgView;

  /**
   * Uses the activity's window decor view, the root above the content layout, so it can only be
   * called once setContentView has run.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife.bind(this) passes the window's decor view as the source, so every id below is
    // looked up in the content view set in onCreate.
    target.rg_tab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rg_tab'", RadioGroup.class);
    // Any id missing from the layout, or bound to a view of another class, throws
    // IllegalStateException during binding with the quoted field name in the message.
    target.rb_fast = Utils.findRequiredViewAsType(source, R.id.rb_fast, "field 'rb_fast'", RadioButton.class);
    target.rb_pwd = Utils.findRequiredViewAsType(source, R.id.rb_pwd, "field 'rb_pwd'", RadioButton.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.show_pwd, "field 'show_pwd' and method 'onClick_showPwd'");
    // castView types the view already found for the listener, so the field and the listener refer
    // to one object; a type mismatch throws IllegalStateException.
    target.show_pwd = Utils.castView(view, R.id.show_pwd, "field 'show_pwd'", ImageView.class);
    showPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_showPwd();
      }
    });
    target.layout_code = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'layout_code'", LinearLayout.class);
    target.layout_pwd = Utils.findRequiredViewAsType(source, R.id.layout_pwd, "field 'layout_pwd'", RelativeLayout.class);
    target.layout_voice_or_sms = Utils.findRequiredViewAsType(source, R.id.layout_voice_or_sms, "field 'layout_voice_or_sms'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_change_voice, "field 'txt_change_voice' and method 'onClick_switchCodeType'");
    target.txt_change_voice = Utils.castView(view, R.id.txt_change_voice, "field 'txt_change_voice'", TextView.class);
    txtChangeVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, so the shared handler can compare it with
        // txt_change_voice or txt_change_sms, both set before any click can arrive.
        target.onClick_switchCodeType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_change_sms, "field 'txt_change_sms' and method 'onClick_switchCodeType'");
    target.txt_change_sms = Utils.castView(view, R.id.txt_change_sms, "field 'txt_change_sms'", TextView.class);
    txtChangeSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_switchCodeType(p0);
      }
    });
    target.voice_tips_view = Utils.findRequiredViewAsType(source, R.id.voice_tips_view, "field 'voice_tips_view'", TextView.class);
    // get_auth_code_button is typed as Button, unlike the TextView controls around it; changing
    // its class in the layout breaks this cast.
    view = Utils.findRequiredView(source, R.id.get_auth_code_button, "field 'get_auth_code_button' and method 'onClick_getCode'");
    target.get_auth_code_button = Utils.castView(view, R.id.get_auth_code_button, "field 'get_auth_code_button'", Button.class);
    getAuthCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forgetpwd, "field 'txt_forgetpwd' and method 'onClick_forgetpwd'");
    target.txt_forgetpwd = Utils.castView(view, R.id.txt_forgetpwd, "field 'txt_forgetpwd'", TextView.class);
    txtForgetpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_forgetpwd();
      }
    });
    // register_treaty, login_button and wechat_login_img are bound for clicks only, so the
    // activity has no field for them.
    view = Utils.findRequiredView(source, R.id.register_treaty, "method 'onClick_protocol'");
    registerTreatyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_protocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onClick_login'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener holds the constructor's final target parameter, so clicks reach the
        // activity until this listener is removed in unbind, regardless of this.target.
        target.onClick_login();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login_img, "method 'onClick_weixinLogin'");
    wechatLoginImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_weixinLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first, so a repeated unbind throws at the null
    // check while this call still resets every field.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_tab = null;
    target.rb_fast = null;
    target.rb_pwd = null;
    target.edt_phone = null;
    target.edt_pwd = null;
    target.edt_code = null;
    // Activity code that touches any of these fields after unbind will get null.
    target.show_pwd = null;
    target.layout_code = null;
    target.layout_pwd = null;
    target.layout_voice_or_sms = null;
    target.txt_change_voice = null;
    target.txt_change_sms = null;
    target.voice_tips_view = null;
    target.get_auth_code_button = null;
    target.txt_forgetpwd = null;

    // Listeners are removed so the views no longer reach the target.
    showPwdView.setOnClickListener(null);
    showPwdView = null;
    txtChangeVoiceView.setOnClickListener(null);
    txtChangeVoiceView = null;
    txtChangeSmsView.setOnClickListener(null);
    txtChangeSmsView = null;
    getAuthCodeButtonView.setOnClickListener(null);
    getAuthCodeButtonView = null;
    txtForgetpwdView.setOnClickListener(null);
    txtForgetpwdView = null;
    registerTreatyView.setOnClickListener(null);
    registerTreatyView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    wechatLoginImgView.setOnClickListener(null);
    wechatLoginImgView = null;
  }
}
