package com.soldatix.autotrack.android.sdk;

/**
 * View tag keys of the SDK. View.setTag(int, Object) accepts only keys whose top byte is at least
 * 2 (an "application-specific resource id"). The SDK ships no resources, so the keys use package
 * byte 0x7e, which aapt never assigns to the app (0x7f) or the framework (0x01).
 */
public final class R2 {
    private R2() {
    }

    public static final class id {
        private id() {
        }

        /** JSONObject of business properties set by DataAPI.setViewCustomProperties. */
        public static final int view_custom_properties = 0x7eff0001;
        /** WeakReference to the fragment whose root view carries the tag (set by DataAutoTrackHelper). */
        public static final int tracked_fragment = 0x7eff0002;
    }
}
