/*
 * Receives the WeChat SDK's callbacks for the app. On create, and again on a new intent, it builds
 * an IWXAPI from the WEIXIN app id registered in Umeng's PlatformConfig. It lets that API dispatch
 * the intent to onReq or onResp, then finishes at once, so it never stays on screen. Only a
 * successful auth answer leads anywhere: its code goes to LoginActivity as the "code" extra.
 */
package cn.fendedex.zuhao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.fendedex.zuhao.activity.login.LoginActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * WeChat's callback: a granted login hands its code to LoginActivity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformConfig.APPIDPlatform plat = (PlatformConfig.APPIDPlatform) PlatformConfig.configs.get(SHARE_MEDIA.WEIXIN);
        wxApi = WXAPIFactory.createWXAPI(this, plat.getAppid(), true);
        wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
            // CLEAR_TOP together with SINGLE_TOP brings a running LoginActivity to the front and
            // delivers this intent to it through onNewIntent, instead of stacking a second login
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }
}
