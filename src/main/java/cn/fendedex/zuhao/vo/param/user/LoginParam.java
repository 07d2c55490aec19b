package cn.fendedex.zuhao.vo.param.user;

import cn.fendedex.base.http.base.BaseParam;

/**
 * Login by type "sms" (mobile, vcode, vcode_type), "mobile" (mobile, passwd) or "wechat"
 * (wechat).
 */
public class LoginParam extends BaseParam {
    public String type;
    public String mobile;
    public String vcode;
    /**
     * 0 短信，1 语音
     */
    public int vcode_type;
    public String passwd;
    public WechatParam wechat;

    /**
     * WeChat's access-token answer.
     */
    public static class WechatParam {
        public String access_token;
        public int expires_in;
        public String refresh_token;
        public String openid;
        public String scope;
        public String unionid;
    }
}
