/*
 * Stand-in for the Aliyun standard live-room UI kit's entry point (the kit is not served here):
 * keeps the hook and the parameters of the room to open, and sets the kit up. The live-room
 * service itself is not rebuilt, so entering a room reports that it can't be reached.
 */
package com.aliyun.standard.liveroom.lib;

import android.content.Context;

import com.aliyun.roompaas.base.exposable.Callback;

import java.util.HashMap;
import java.util.Map;

public class LivePrototype {
    private static final LivePrototype INSTANCE = new LivePrototype();

    private final OpenLiveParam openLiveParam = new OpenLiveParam();
    private LiveHook liveHook;
    private Context appContext;

    private LivePrototype() {
    }

    public static LivePrototype getInstance() {
        return INSTANCE;
    }

    public void setLiveHook(LiveHook liveHook) {
        this.liveHook = liveHook;
    }

    public LiveHook getLiveHook() {
        return liveHook;
    }

    public OpenLiveParam getOpenLiveParam() {
        return openLiveParam;
    }

    /** Keeps the application context; a null context is refused. */
    public void setup(Context context, Callback<Void> callback) {
        if (context == null) {
            if (callback != null) callback.onError("context is null");
            return;
        }
        appContext = context.getApplicationContext();
        if (callback != null) callback.onSuccess(null);
    }

    /** Enters the room the open parameters name; needs setup first and a live id. */
    public void enterLiveRoom(Context context, Callback<String> callback) {
        if (callback == null) {
            return;
        }
        if (appContext == null) {
            callback.onError("not set up");
        } else if (openLiveParam.liveId == null || openLiveParam.liveId.isEmpty()) {
            callback.onError("liveId is empty");
        } else {
            callback.onError("live room service unavailable");
        }
    }

    /** What the room is opened with: the live id, the user and extra values of the app. */
    public static class OpenLiveParam {
        public String liveId;
        public String userId;
        public String nick;
        public Map<String, String> userExtension = new HashMap<>();
    }
}
