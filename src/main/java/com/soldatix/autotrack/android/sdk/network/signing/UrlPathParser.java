/*
 * Splits a path into its first segment and the rest, which TrackLogSender signs as bapi_url. It
 * also supplies the null-tolerant blank test that Signer uses.
 */
package com.soldatix.autotrack.android.sdk.network.signing;

public class UrlPathParser {
    public static UrlParts parseUrl(String url){
        if(!isBlank(url)){
            String[] s = url.split("/");
            // for a path like /service/rest this yields (service, /rest)
            if(s.length < 1){
                return null;
            }
            // A single piece, such as abc or abc/, gives segment abc with an empty remainder.
            if (s.length == 1) {
                String host = s[0];
                return new UrlParts(host, "");
            } else {
                int first = s[0].isEmpty() ? 1 : 0;
                String host = s[first];
                // The offset skips any leading slash, so the remainder keeps its own leading '/'.
                String remainder = url.substring(host.length() + first);

                // A bare /abc leaves an empty remainder and returns null, unlike abc without a
                // slash.
                if (!isBlank(remainder)) {
                    return new UrlParts(host, remainder);
                }
            }
        }
        return null;
    }

    public static int length(CharSequence cs) {
        return cs == null ? 0 : cs.length();
    }

    /**
     * True for null, for empty text, or for text made only of Character.isWhitespace characters.
     */
    public static boolean isBlank(CharSequence cs) {
        int strLen = length(cs);
        if (strLen == 0) {
            return true;
        } else {
            for (int i = 0; i < strLen; ++i) {
                if (!Character.isWhitespace(cs.charAt(i))) {
                    return false;
                }
            }

            return true;
        }
    }
}
