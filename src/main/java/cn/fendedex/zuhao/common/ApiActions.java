/*
 * Holds the string action names that identify server API calls, grouped as app update and message
 * box, account login, logout and SMS, the home and user-center pages, user-center gift and message
 * calls, and rental order info.
 */
package cn.fendedex.zuhao.common;

/**
 * 请求接口地址
 */
public class ApiActions {
    public static final String // 系统升级服务
            APP_UPDATE = "app.update",
            APP_MESSAGEBOX = "app.messagebox",
    // 账号
    ACCOUNT_LOGIN = "account.login",
            ACCOUNT_LOGOUT = "account.logout",
            ACCOUNT_SEND_SMS = "account.send_sms";

    // 框架
    public static final String
            //首页
            APP_HOME_PAGE = "app.home_page",
            //个人中心
            APP_USER_CENTER_PAGE = "app.user_center_page";

    // 个人中心
    public static final String
            // 获取新人礼
            APP_GET_NEWCOMER_GIFT = "app.getNewcomerGift",
            // 获取未读消息条数
            APP_MESSAGE_COUNT = "app.message_count",
            APP_MESSAGE_READ = "app.message_read";

    /* ==========   租号相关    ========== */
    public static final String // 租号
            RENT_GET_ORDER_INFO = "rent.get_order_info";
}
