/*
 * Stand-in for the UMeng social SDK (not served by any registry here), written from this
 * project's callers. The callback of UMShareAPI.getPlatformInfo: authorisation starts, then ends
 * with the user's data (onComplete), an error or a cancel. action tells which request it was.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
