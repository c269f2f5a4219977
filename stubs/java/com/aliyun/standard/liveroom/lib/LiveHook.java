/*
 * Stand-in for the Aliyun standard live-room UI kit's hook (the kit is not served here): the
 * component views the app puts in place of the kit's own, and the room layout to use.
 */
package com.aliyun.standard.liveroom.lib;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class LiveHook {
    private final Map<Class<? extends View>, Class<? extends View>> replacements = new HashMap<>();
    private int liveLayoutRes;

    public LiveHook replaceComponentView(Class<? extends View> original, Class<? extends View> replacement) {
        replacements.put(original, replacement);
        return this;
    }

    public LiveHook setLiveLayoutRes(int layoutRes) {
        this.liveLayoutRes = layoutRes;
        return this;
    }

    /** The layout of the room; 0 when none was set. */
    public int getLiveLayoutRes() {
        return liveLayoutRes;
    }

    /** The view class to build in place of the given one (the given one when not replaced). */
    public Class<? extends View> viewClassFor(Class<? extends View> original) {
        Class<? extends View> replacement = replacements.get(original);
        return replacement == null ? original : replacement;
    }
}
