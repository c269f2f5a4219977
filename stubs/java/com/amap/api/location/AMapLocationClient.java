/*
 * Stand-in for the AMap location SDK's client (not served by any registry here), written from
 * this project's callers. It keeps the user's privacy consent and, once started, reports one fix
 * read from the system property app.location ("lat,lon[,province[,city[,district]]]"). With the
 * property unset the device has no location source and no fix is reported.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** The setting the fix is read from. */
    public static final String LOCATION_PROPERTY = "app.location";

    private static boolean privacyAgreed;
    private static boolean privacyShown;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    /** Like the SDK, refuses to be created before the privacy policy was shown and agreed to. */
    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("AMap location: privacy policy not shown or not agreed to");
        }
    }

    public static void updatePrivacyAgree(Context context, boolean agree) {
        privacyAgreed = agree;
    }

    public static void updatePrivacyShow(Context context, boolean contains, boolean show) {
        privacyShown = contains && show;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Reports the fix on the main thread, as the SDK does; the sign-in purpose asks for one fix. */
    public void startLocation() {
        started = true;
        final AMapLocation location = AMapLocation.fromSetting(System.getProperty(LOCATION_PROPERTY));
        if (location == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(location);
                }
                if (option.getLocationPurpose() == AMapLocationClientOption.AMapLocationPurpose.SignIn) {
                    started = false;
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
