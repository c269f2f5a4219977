/*
 * Stand-in for the UMeng social SDK (not served by any registry here), written from this
 * project's callers. The callback the app hands to ShareAction.setCallback: a share starts, then
 * ends in a result, an error or a cancel.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
