/*
 * Stores the logged-in user's profile fields, the last login account and the unread-message count
 * in the shared preferences provided by AppConfig. saveUser and clearUser write or remove the six
 * userInfo keys in one commit and keep TokenHolder in step, while the single-field setters touch
 * only the preferences.
 */
package cn.fendedex.zuhao.util;

import android.content.SharedPreferences;

import cn.fendedex.base.util.AppConfig;
import cn.fendedex.base.util.TokenHolder;
import cn.fendedex.zuhao.vo.model.user.UserInfoModel;

public class UserSettings extends AppConfig {
    public static String getLastLoginAccount() {
        return getString("lastLogin.account", "");
    }

    public static void setLastLoginAccount(String lastLoginAccount) {
        putString("lastLogin.account", lastLoginAccount);
    }


    /**
     * This writes to the preferences only; TokenHolder keeps its old token until saveUser or
     * clearUser runs.
     */
    public static void setToken(String token) {
        putString("userInfo.token", token);
    }

    public static String getToken() {
        return getString("userInfo.token", "");
    }

    public static int getUid() {
        // Returns 0 when no uid is stored.
        return getInt("userInfo.uid", 0);
    }

    public static String getHeadImg() {
        return getString("userInfo.head_img", "");
    }

    public static String getNickname() {
        return getString("userInfo.nickname", "");
    }

    public static void saveUser(UserInfoModel userInfoModel) {
        // All six keys go through one editor and one commit, so they are written together rather
        // than one by one.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("userInfo.uid", userInfoModel.getUid());
        editor.putString("userInfo.token", userInfoModel.getToken());
        editor.putString("userInfo.head_img", userInfoModel.getHead_img());
        editor.putString("userInfo.nickname", userInfoModel.getNickname());
        editor.putBoolean("userInfo.is_set_pay_passwd", userInfoModel.is_set_pay_passwd());
        editor.putString("userInfo.mobile", userInfoModel.getMobile());
        editor.commit();
        // The in-memory token is updated only after the commit.
        TokenHolder.setToken(userInfoModel.getToken());
    }

    public static void clearUser() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("userInfo.uid");
        editor.remove("userInfo.token");
        editor.remove("userInfo.head_img");
        editor.remove("userInfo.nickname");
        editor.remove("userInfo.is_set_pay_passwd");
        editor.remove("userInfo.mobile");
        editor.commit();
        TokenHolder.clearToken();
    }

    public static String getMobile() {
        return getString("userInfo.mobile", "");
    }

    public static void setMobile(String mobile) {
        putString("userInfo.mobile", mobile);
    }

    public static boolean isSetPayPasswd() {
        return getBoolean("userInfo.is_set_pay_passwd", false);
    }

    public static void setSetPayPasswd(boolean isSetPayPasswd) {
        putBoolean("userInfo.is_set_pay_passwd", isSetPayPasswd);
    }

    /**
     * The three count methods are synchronized on the class, so the read-then-write in
     * incrementUnreadMsgCount cannot interleave with another of them.
     */
    public static synchronized boolean setUnreadMsgCount(int count){
        return putInt("user.unread_msg_count", count);
    }

    public static synchronized int getUnreadMsgCount(){
        return getInt("user.unread_msg_count", 0);
    }

    public static synchronized boolean incrementUnreadMsgCount(){
        int count = getUnreadMsgCount() + 1;
        return putInt("user.unread_msg_count", count);
    }
}
