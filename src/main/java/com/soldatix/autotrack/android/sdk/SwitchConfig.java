package com.soldatix.autotrack.android.sdk;

/**
 * Remote switches for what the SDK collects: page (activity) events, click events and fragment
 * page events. A null switch means "not given" and leaves DataAPI's default in place.
 */
public class SwitchConfig {
    private final Boolean pageTrack;
    private final Boolean clickTrack;
    private final Boolean fragmentTrack;

    public SwitchConfig(Boolean pageTrack, Boolean clickTrack, Boolean fragmentTrack) {
        this.pageTrack = pageTrack;
        this.clickTrack = clickTrack;
        this.fragmentTrack = fragmentTrack;
    }

    public Boolean getPageTrack() {
        return pageTrack;
    }

    public Boolean getClickTrack() {
        return clickTrack;
    }

    public Boolean getFragmentTrack() {
        return fragmentTrack;
    }
}
