/** Stand-in for the Umeng share SDK, which can't be had here: the share platforms the app lists. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
