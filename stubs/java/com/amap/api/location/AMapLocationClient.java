/*
 * Stand-in for the AMap location SDK's client (not served by any registry here), written from
 * this project's callers. It keeps the user's privacy consent; no location service is bundled.
 */
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
    private static boolean privacyAgreed;
    private static boolean privacyShown;

    public static void updatePrivacyAgree(Context context, boolean agree) {
        privacyAgreed = agree;
    }

    public static void updatePrivacyShow(Context context, boolean contains, boolean show) {
        privacyShown = contains && show;
    }
}
