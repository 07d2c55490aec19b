package cn.fendedex.zuhao.vo.param.user;

import cn.fendedex.base.http.base.BaseParam;

/**
 * Asks for a verification code: type "text" or "voice", reason e.g. "login".
 */
public class SendSmsCodeParam extends BaseParam {

    private String mobile;
    private String type;
    private String reason;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
