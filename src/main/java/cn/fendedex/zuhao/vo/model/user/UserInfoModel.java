/*
 * Carries the login answer for the signed-in user: uid, token, avatar, nickname, mobile and
 * whether a pay password is set, all read through getters. AppTestBase.signIn passes it to
 * UserSettings.saveUser.
 */
package cn.fendedex.zuhao.vo.model.user;

import cn.fendedex.base.http.base.BaseModel;

/**
 * The signed-in user, as login answers it.
 */
public class UserInfoModel extends BaseModel {

    private int uid;
    private String token;
    private String head_img;
    private String nickname;
    private boolean is_set_pay_passwd;
    private String mobile;

    public int getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean is_set_pay_passwd() {
        return is_set_pay_passwd;
    }

    public String getMobile() {
        return mobile;
    }
}
