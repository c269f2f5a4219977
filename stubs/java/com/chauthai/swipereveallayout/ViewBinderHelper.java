/*
 * Stand-in for SwipeRevealLayout's ViewBinderHelper (the library is not served by any registry
 * here), written from this project's callers: keeps each row's open or closed state by a key, so a
 * recycled SwipeRevealLayout shows the state of the item now bound to it.
 */
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

public class ViewBinderHelper {
    private final Map<String, Boolean> openedByKey = new HashMap<>();
    private final Map<SwipeRevealLayout, String> keyByLayout = new HashMap<>();

    /** Binds [layout] to the item of [key]: restores that item's state and records its changes. */
    public void bind(final SwipeRevealLayout layout, final String key) {
        keyByLayout.put(layout, key);
        Boolean opened = openedByKey.get(key);
        if (opened != null && opened) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setStateListener(new SwipeRevealLayout.StateListener() {
            @Override
            public void onStateChanged(SwipeRevealLayout l, boolean open) {
                String current = keyByLayout.get(l);
                if (current != null) {
                    openedByKey.put(current, open);
                }
            }
        });
    }
}
