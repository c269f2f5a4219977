/*
 * Stand-in for the UMeng social SDK (not served by any registry here), written from this
 * project's callers. Third-party sign-in: the service is not rebuilt, so the stand-in answers as
 * a device on which neither WeChat nor QQ is installed. getPlatformInfo reports onStart and then
 * onError(platform, action, Throwable("... not installed")) to the listener, both posted to the
 * main thread as the SDK delivers them; onComplete is never called. onActivityResult has no
 * pending authorisation to finish and does nothing.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** The action reported with the callbacks of getPlatformInfo (fetching the user's data). */
    static final int ACTION_GET_PLATFORM_INFO = 2;

    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI() {
    }

    /** One shared instance, whatever context (possibly null) is given. */
    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    /** No authorisation is ever pending, so there is nothing to hand the result to. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Throwable error = new Throwable(NotInstalled.message(platform));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, ACTION_GET_PLATFORM_INFO, error);
            }
        });
    }
}
