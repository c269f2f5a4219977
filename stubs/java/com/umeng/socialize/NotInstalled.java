/*
 * Stand-in for the UMeng social SDK (not served by any registry here), written from this
 * project's callers. Not part of the SDK's API: the error text the stand-in reports for a
 * platform whose client app is not installed, and the look-up of that app on the device.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

final class NotInstalled {
    private NotInstalled() {
    }

    /** Package names of the platforms' client apps. */
    static String clientPackage(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.QQ ? "com.tencent.mobileqq" : "com.tencent.mm";
    }

    /** Whether the platform's client app is installed on this device. */
    static boolean isInstalled(Context context, SHARE_MEDIA platform) {
        if (context == null || platform == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(clientPackage(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static String message(SHARE_MEDIA platform) {
        if (platform == null) {
            return "no platform was chosen; no share client is installed";
        }
        return (platform == SHARE_MEDIA.QQ ? "QQ" : "WeChat") + " is not installed";
    }
}
