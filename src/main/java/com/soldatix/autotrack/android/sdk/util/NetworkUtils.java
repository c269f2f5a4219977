/*
 * Classifies the active network from ConnectivityManager's NetworkInfo. Each check fetches the
 * active network anew and returns false when there is none or it is not connected. It then
 * compares the subtype or type against a fixed code list. The three subtype lists share no codes,
 * and DeviceInfoUtils.getNetworkType asks them in 2G, 3G, 4G, wifi order.
 */
package com.soldatix.autotrack.android.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

public class NetworkUtils {

    public static boolean isMobile2G(@NonNull Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        // The result depends only on the subtype code; the network type is not checked here.
        return info != null && info.isConnected() ?
                info.getSubtype() == 1 || info.getSubtype() == 2 ||
                        info.getSubtype() == 4 || info.getSubtype() == 7 ||
                        info.getSubtype() == 11 || info.getSubtype() == 16 : false;
    }

    public static boolean isMobile3G(@NonNull Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        return info != null && info.isConnected() ?
                info.getSubtype() == 3 || info.getSubtype() == 5 ||
                        info.getSubtype() == 6 || info.getSubtype() == 8 ||
                        info.getSubtype() == 9 || info.getSubtype() == 10 ||
                        info.getSubtype() == 12 || info.getSubtype() == 14 ||
                        info.getSubtype() == 15 || info.getSubtype() == 17 : false;
    }

    public static boolean isMobile4G(@NonNull Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        return info != null && info.isConnected() ?
                info.getSubtype() == 13 || info.getSubtype() == 18 : false;
    }

    public static boolean isWifi(@NonNull Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        // Unlike the mobile checks, this one reads getType, not getSubtype.
        return info != null && info.isConnected() && info.getType() == 1;
    }

    private static NetworkInfo getActiveNetworkInfo2(Context context) {
        // The string names the connectivity system service; getActiveNetworkInfo returns null when
        // there is no active network, which every caller checks.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
        return manager.getActiveNetworkInfo();
    }
}
