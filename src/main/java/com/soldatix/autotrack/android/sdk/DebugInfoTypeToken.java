/*
 * Gson type token that captures the TrackInfo type for deserialization and keeps the
 * DebugLogAdapter passed to it.
 */
package com.soldatix.autotrack.android.sdk;

import com.google.gson.reflect.TypeToken;
import com.soldatix.autotrack.android.sdk.property.TrackInfo;

class DebugInfoTypeToken extends TypeToken<TrackInfo>{
    final DebugActivity.DebugLogAdapter activity;

    DebugInfoTypeToken(DebugActivity.DebugLogAdapter activity) {
        this.activity = activity;
    }
}
