package cn.fendedex.zuhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import apiserver.ApiServer;

import cn.fendedex.base.BroadcastActions;
import cn.fendedex.base.http.base.BaseModel;
import cn.fendedex.base.http.base.BaseParam;
import cn.fendedex.base.http.base.ClientParam;
import cn.fendedex.base.http.base.RequestParam;
import cn.fendedex.base.http.base.transport.ApiClient;
import cn.fendedex.base.http.base.transport.HttpConnection;
import cn.fendedex.zuhao.service.NetWorkStateReceiver;
import cn.fendedex.zuhao.start.Screen;
import cn.fendedex.zuhao.vo.model.ResultOkMsgModel;
import cn.fendedex.zuhao.vo.model.home.HomeModel;
import cn.fendedex.zuhao.vo.model.home.UcenterModel;
import cn.fendedex.zuhao.vo.model.user.MessageCountModel;
import cn.fendedex.zuhao.vo.model.user.MessagesListModel;
import cn.fendedex.zuhao.vo.model.user.SendSmsCodeModel;
import cn.fendedex.zuhao.vo.model.user.UserInfoModel;
import cn.fendedex.zuhao.vo.param.user.GetMessageParam;
import cn.fendedex.zuhao.vo.param.user.LoginParam;
import cn.fendedex.zuhao.vo.param.user.MessageReadParam;
import cn.fendedex.zuhao.vo.param.user.SendSmsCodeParam;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiServerTest extends AppTestBase {

    private Object smsLogin(String mobile, String code) {
        LoginParam p = new LoginParam();
        p.type = "sms";
        p.mobile = mobile;
        p.vcode = code;
        return call("account.login", p, UserInfoModel.class);
    }

    private Object sendSms(String mobile) {
        SendSmsCodeParam p = new SendSmsCodeParam();
        p.setMobile(mobile);
        p.setType("text");
        p.setReason("login");
        return call("account.send_sms", p, SendSmsCodeModel.class);
    }

    @Test
    public void smsCodeSignsInOnceAndANewMobileMakesAUser() throws Exception {
        assertTrue(sendSms("12345") instanceof Exception);
        assertTrue(((SendSmsCodeModel) sendSms("13711112222")).isIs_send());
        String code = server.lastSmsCode("13711112222");
        assertTrue(code.matches("\\d{6}"));
        try (InputStream in = new URL(server.baseUrl() + "/sms?mobile=13711112222").openStream()) {
            assertEquals(code, new String(in.readAllBytes(), "UTF-8").trim());
        }
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertTrue(smsLogin("13711112222", wrong) instanceof Exception);
        UserInfoModel user = (UserInfoModel) smsLogin("13711112222", code);
        assertEquals("13711112222", user.getMobile());
        assertTrue(user.getUid() > 10002);
        assertFalse(user.getToken().isEmpty());
        assertTrue(smsLogin("13711112222", code) instanceof Exception);

        sendSms("13800138000");
        assertEquals(10001, ((UserInfoModel) smsLogin("13800138000", server.lastSmsCode("13800138000"))).getUid());
    }

    @Test
    public void passwordLoginAndLogoutEndsTheToken() {
        LoginParam p = new LoginParam();
        p.type = "mobile";
        p.mobile = "13800138000";
        p.passwd = "wrong";
        Object refused = call("account.login", p, UserInfoModel.class);
        assertTrue(refused instanceof Exception);
        assertFalse(((Exception) refused).getMessage().isEmpty());

        UserInfoModel user = signIn();
        assertEquals(10001, user.getUid());
        assertEquals("测试号主", user.getNickname());
        assertTrue(call("app.message_count", new BaseParam(), MessageCountModel.class) instanceof MessageCountModel);
        assertTrue(call("account.logout", new BaseParam(), BaseModel.class) instanceof BaseModel);

        Application app = RuntimeEnvironment.getApplication();
        assertFalse(expiryBroadcast(app));
        assertTrue(call("app.message_count", new BaseParam(), MessageCountModel.class) instanceof Exception);
        assertTrue(expiryBroadcast(app));
    }

    private static boolean expiryBroadcast(Application app) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (BroadcastActions.TOKEN_EXPIRED_ACTION.equals(i.getAction())) return true;
        }
        return false;
    }

    private HomeModel home() {
        return (HomeModel) call("app.home_page", new BaseParam(), HomeModel.class);
    }

    @Test
    public void homePageForGuestAndUserAndTheNewcomerGift() {
        HomeModel guest = home();
        assertEquals("王者荣耀", guest.games.get(0).game_name);
        assertEquals(3, guest.main_boards.size());
        assertEquals(0, guest.userCoupons);
        assertTrue(guest.is_newcomer);
        assertEquals(3, guest.newcomer_gift.size());
        assertNull(guest.userNotifyCoupons);

        signIn();
        HomeModel user = home();
        assertEquals(2, user.userCoupons);
        assertTrue(user.is_newcomer && user.has_newcomer_gift);
        assertEquals(3, user.newcomer_gift.size());
        assertEquals(1, user.userNotifyCoupons.size());
        assertEquals("5元周末券", user.userNotifyCoupons.get(0).name);
        assertTrue(home().userNotifyCoupons.isEmpty());

        assertTrue(((ResultOkMsgModel) call("app.getNewcomerGift", new BaseParam(), ResultOkMsgModel.class)).isOk());
        assertFalse(((ResultOkMsgModel) call("app.getNewcomerGift", new BaseParam(), ResultOkMsgModel.class)).isOk());
        HomeModel claimed = home();
        assertEquals(5, claimed.userCoupons);
        assertFalse(claimed.is_newcomer || claimed.has_newcomer_gift);
        assertEquals(3, claimed.userNotifyCoupons.size());
    }

    private MessagesListModel page(int no, int size) {
        GetMessageParam p = new GetMessageParam();
        p.setStart_no(no);
        p.setPage_size(size);
        return (MessagesListModel) call("app.messagebox", p, MessagesListModel.class);
    }

    private int unread() {
        return ((MessageCountModel) call("app.message_count", new BaseParam(), MessageCountModel.class)).unReadMessagesCount;
    }

    @Test
    public void messagesCountPagesAndReadState() {
        signIn();
        assertEquals(12, unread());
        MessagesListModel first = page(1, 10);
        assertEquals(10, first.getMessages().size());
        assertEquals(1025, first.getMessages().get(0).getId());
        assertEquals(1, first.getMessages().get(0).getStatus());
        assertEquals(1015, page(2, 10).getMessages().get(0).getId());
        assertEquals(5, page(3, 10).getMessages().size());

        MessageReadParam read = new MessageReadParam();
        read.id = 1025;
        assertTrue(call("app.message_read", read, BaseModel.class) instanceof BaseModel);
        assertEquals(11, unread());
        assertEquals(0, page(1, 10).getMessages().get(0).getStatus());
    }

    @Test
    public void userCenterNeedsATokenAndShowsTheUsersFigures() {
        assertTrue(call("app.user_center_page", new BaseParam(), UcenterModel.class) instanceof Exception);
        signIn();
        UcenterModel u = (UcenterModel) call("app.user_center_page", new BaseParam(), UcenterModel.class);
        assertEquals("测试号主", u.nickName);
        assertEquals(128.5, u.balance, 0.001);
        assertEquals("98.5", u.reputation_score);
        assertEquals(2, u.coupon_count);
        assertEquals(2, u.sell_level);
        assertEquals("我要出租", u.selluser_service.get(0).title);
        assertEquals(4, u.buyuser_service.size());
    }

    private static JSONObject checkUpdate() throws Exception {
        String body = new Gson().toJson(new RequestParam("app.update", new BaseParam()));
        return new JSONObject(ApiClient.postAssistant(body)).getJSONObject("data");
    }

    @Test
    public void updateOffersTheLatestPackageToOlderVersionsOnly() throws Exception {
        JSONObject data = checkUpdate();
        assertTrue(data.getBoolean("need_update"));
        JSONObject pkg = data.getJSONArray("content").getJSONObject(0);
        assertEquals("1.0.1", pkg.getString("vesion_name"));
        String url = pkg.getString("download_url");
        assertTrue(url.startsWith(server.baseUrl()));
        try (InputStream in = new URL(url).openStream()) {
            byte[] apk = in.readAllBytes();
            assertTrue(apk.length > 32768 && apk[0] == 'P' && apk[1] == 'K');
        }

        Application app = RuntimeEnvironment.getApplication();
        int own = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        JsonObject d = ApiServer.loadDefaultData();
        d.getAsJsonObject("update").getAsJsonObject("latest").addProperty("vesion_code", own);
        restartServer(d);
        assertFalse(checkUpdate().getBoolean("need_update"));
    }

    private static JSONObject wechat(String appid, String secret, String code) throws Exception {
        String url = System.getProperty("wechat.api.url") + "?appid=" + appid + "&secret=" + secret
                + "&code=" + code + "&grant_type=authorization_code";
        return new JSONObject(new String(new HttpConnection().post(url, "".getBytes())));
    }

    @Test
    public void wechatTokenByCodeSignsInByOpenid() throws Exception {
        PlatformConfig.APPIDPlatform plat = (PlatformConfig.APPIDPlatform) PlatformConfig.configs.get(SHARE_MEDIA.WEIXIN);
        String id = plat.getAppid();
        String secret = plat.getAppSecret();
        assertTrue(wechat("wx0", secret, "c1").has("errcode"));
        assertTrue(wechat(id, "bad", "c1").has("errcode"));
        assertTrue(wechat(id, secret, "").has("errcode"));

        JSONObject token = wechat(id, secret, "c1");
        assertEquals(ApiServer.wechatOpenid("c1"), token.getString("openid"));
        assertTrue(token.getInt("expires_in") > 0 && token.has("refresh_token") && token.has("unionid"));
        assertTrue(wechat(id, secret, "c1").has("errcode"));

        LoginParam p = new LoginParam();
        p.type = "wechat";
        p.wechat = new Gson().fromJson(token.toString(), LoginParam.WechatParam.class);
        UserInfoModel first = (UserInfoModel) call("account.login", p, UserInfoModel.class);
        assertTrue(first.getUid() > 10002);
        assertEquals(first.getUid(), ((UserInfoModel) call("account.login", p, UserInfoModel.class)).getUid());
        p.wechat.openid = ApiServer.wechatOpenid("c2");
        assertTrue(call("account.login", p, UserInfoModel.class) instanceof Exception);
    }

    @Test
    public void ipAreaPageGivesTheCallersArea() {
        ClientParam.IP_AREA = null;
        NetWorkStateReceiver.fetchIpArea();
        assertTrue(Screen.waitUntil(() -> "本机地址".equals(ClientParam.IP_AREA), 10000));
    }
}
