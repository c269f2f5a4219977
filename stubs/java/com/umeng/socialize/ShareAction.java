/*
 * Stand-in for the UMeng social SDK (not served by any registry here), written from this
 * project's callers. The share builder: a platform, one piece of content (a web page, a WeChat
 * mini program card, an image or a text) and a callback. The service is not rebuilt: share()
 * looks up the chosen platform's client app on the device (WeChat or QQ) and posts to the
 * callback on the main thread, as the SDK delivers them, onStart(platform) and then
 * onResult(platform) when that app is installed (the SDK hands the content to it), or
 * onError(platform, Throwable("... not installed")) when it is not, or when no platform or no
 * content was set. Nothing leaves the device. Without a callback share() does nothing visible.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private Object media;
    private String text;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        this.media = min;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        if (listener == null) {
            return;
        }
        final boolean handedOver = target != null && (media != null || text != null)
                && NotInstalled.isInstalled(activity, target);
        final Throwable error = new Throwable(media == null && text == null && target != null
                ? "nothing to share" : NotInstalled.message(target));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                if (handedOver) {
                    listener.onResult(target);
                } else {
                    listener.onError(target, error);
                }
            }
        });
    }
}
