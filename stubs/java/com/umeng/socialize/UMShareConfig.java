/*
 * Stand-in for the UMeng social SDK (not served by any registry here), written from this
 * project's callers. Options handed to UMShareAPI.setShareConfig; the app only asks that the
 * user be authorised again before each user-info request. The stand-in just keeps the flag.
 */
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public UMShareConfig() {
    }

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
        return this;
    }
}
