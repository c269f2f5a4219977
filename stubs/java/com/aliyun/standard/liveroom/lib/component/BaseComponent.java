/*
 * Stand-in for the Aliyun standard live-room UI kit's base component (the kit is not served here):
 * keeps the room's context, sends events to the room and shows toasts in its activity.
 */
package com.aliyun.standard.liveroom.lib.component;

import android.app.Activity;
import android.widget.Toast;

import com.aliyun.standard.liveroom.lib.LiveContext;

public class BaseComponent implements IComponent {
    private LiveContext roomContext;

    @Override
    public void onInit(LiveContext liveContext) {
        this.roomContext = liveContext;
    }

    @Override
    public void onEvent(String action, Object... args) {
    }

    /** Sends the event to every component of the room; nothing before onInit. */
    public void postEvent(String action, Object... args) {
        if (roomContext != null) {
            roomContext.postEvent(action, args);
        }
    }

    public Activity getActivity() {
        return roomContext == null ? null : roomContext.getActivity();
    }

    public void showToast(String message) {
        Activity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
