/*
 * Holds what UrlPathParser.parseUrl returns: segment is the first path segment, and remainder is
 * the text after it with its leading slash kept, or empty when nothing follows.
 */
package com.soldatix.autotrack.android.sdk.network.signing;

public class UrlParts {
    private String segment;
    private String remainder;

    public UrlParts() {
    }

    public String getSegment() {
        return segment;
    }

    public String getRemainder() {
        return remainder;
    }

    public UrlParts(String segment, String remainder) {
        this.segment = segment;
        this.remainder = remainder;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public void setRemainder(String remainder) {
        this.remainder = remainder;
    }
}
