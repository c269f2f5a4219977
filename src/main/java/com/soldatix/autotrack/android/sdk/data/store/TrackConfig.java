package com.soldatix.autotrack.android.sdk.data.store;

import android.net.Uri;

/**
 * Fixed storage settings of the SDK for one application package: database and preference file
 * names, the default session interval, and the content URI that announces foreground changes.
 *
 * <p>The URI's authority is {@code <package>.autotrack.config}. Android 8+ only lets an app
 * register an observer on, or notify, a URI whose authority belongs to a declared provider, so the
 * manifest must declare {@link TrackConfigProvider} with that authority.
 */
public final class TrackConfig {
    /** SQLite file that holds events waiting for upload. */
    public static final String DATABASE_NAME = "autotrack_events.db";
    /** SharedPreferences file that holds the session state. */
    public static final String PREFERENCES_NAME = "autotrack_session";
    /** Session interval used until one is set: 30 * 1000 = 30,000 ms. */
    public static final long DEFAULT_SESSION_INTERVAL = 30 * 1000L;
    /** Suffix appended to the package name to form the provider authority. */
    public static final String AUTHORITY_SUFFIX = ".autotrack.config";
    /** Path of the foreground-state URI under the authority. */
    public static final String PATH_FOREGROUND = "foreground";

    private final Uri uri;

    private TrackConfig(String packageName) {
        uri = Uri.parse("content://" + packageName + AUTHORITY_SUFFIX + "/" + PATH_FOREGROUND);
    }

    public static TrackConfig forPackage(String packageName) {
        return new TrackConfig(packageName);
    }

    /** content://&lt;package&gt;.autotrack.config/foreground, notified whenever the app's foreground flag is written. */
    public Uri getUri() {
        return uri;
    }
}
