/*
 * Stand-in for the UMeng social SDK (not served by any registry here), written from this
 * project's callers. Not part of the SDK's API: the error text the stand-in reports for a
 * platform whose client app is not installed (this stand-in answers as a device without WeChat
 * and QQ).
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

final class NotInstalled {
    private NotInstalled() {
    }

    static String message(SHARE_MEDIA platform) {
        if (platform == null) {
            return "no platform was chosen; no share client is installed";
        }
        return (platform == SHARE_MEDIA.QQ ? "QQ" : "WeChat") + " is not installed";
    }
}
