package com.soldatix.autotrack.android.sdk;

import org.json.JSONObject;

/**
 * Implemented by an activity or fragment that adds its own properties to the events tracked on
 * it, e.g. the id of the item it shows. It is a JsonConvertible, so the activity page events of
 * ActivityLifecycleTracker and the fragment and click events of DataAutoTrackHelper all merge
 * these properties.
 */
public interface OnPageTrackConfig extends JsonConvertible {
    /**
     * @return properties merged into the page's events; null adds nothing
     */
    JSONObject appendedProperties();

    @Override
    default JSONObject toJson() {
        return appendedProperties();
    }
}
