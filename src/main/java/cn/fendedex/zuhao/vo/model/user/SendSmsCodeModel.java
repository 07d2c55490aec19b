package cn.fendedex.zuhao.vo.model.user;

import cn.fendedex.base.http.base.BaseModel;

/**
 * Whether the verification code was sent.
 */
public class SendSmsCodeModel extends BaseModel {

    private boolean is_send;

    public boolean isIs_send() {
        return is_send;
    }
}
