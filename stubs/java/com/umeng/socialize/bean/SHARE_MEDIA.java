/*
 * Stand-in for the UMeng social SDK (not served by any registry here), written from this
 * project's callers. The platforms the app signs in with and shares to: WeChat chat, WeChat
 * Moments and QQ.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ
}
