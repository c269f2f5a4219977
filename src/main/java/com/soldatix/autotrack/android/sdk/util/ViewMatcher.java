package com.soldatix.autotrack.android.sdk.util;

import android.view.View;

/**
 * Decides which siblings count when a view's index among its parent's children is computed.
 */
public final class ViewMatcher {
    private ViewMatcher() {
    }

    /**
     * True when view's class has exactly the given canonical name. Null on both sides (anonymous
     * or local classes) also matches, so such views are indexed among themselves.
     */
    public static boolean matches(View view, String canonicalName) {
        if (view == null) {
            return false;
        }
        String name = view.getClass().getCanonicalName();
        return name == null ? canonicalName == null : name.equals(canonicalName);
    }
}
