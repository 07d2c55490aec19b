/*
 * Permission and action strings shared by app broadcasts, such as the token-expired intent that
 * BaseHttpService sends.
 */
package cn.fendedex.base;

public class BroadcastActions {

    public static final String RECEIVE_BROADCAST_PERMISSION = "cn.fendedex.zuhao.permission.RECEIVE_BROADCAST";

    public static final String TOKEN_EXPIRED_ACTION = "cn.fendedex.base.action.TOKEN_EXPIRED";

    public static final String PUSH_MSG_ACTION = "cn.fendedex.base.action.push.msg.hd";

}
