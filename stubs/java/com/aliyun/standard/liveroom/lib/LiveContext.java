/*
 * Stand-in for the Aliyun standard live-room UI kit's room context (the kit is not served here):
 * the room's activity, its landscape flag and the components that get the room's events.
 */
package com.aliyun.standard.liveroom.lib;

import android.app.Activity;

import com.aliyun.standard.liveroom.lib.component.IComponent;

import java.util.ArrayList;
import java.util.List;

public class LiveContext {
    private final Activity activity;
    private final List<IComponent> components = new ArrayList<>();
    private boolean landscape;

    public LiveContext(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /** Adds the component to the room and hands it this context. */
    public void addComponent(IComponent component) {
        if (component == null || components.contains(component)) {
            return;
        }
        components.add(component);
        component.onInit(this);
    }

    /** Sends the event to every component of the room, in the order they were added. */
    public void postEvent(String action, Object... args) {
        for (IComponent component : new ArrayList<>(components)) {
            component.onEvent(action, args);
        }
    }
}
