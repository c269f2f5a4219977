package com.fenmetia.sdk.onekeylogin.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/** The device facts sent with an auth request. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** The Android release, e.g. "14". */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The device's model name, e.g. "Pixel 7". */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * @return the device's IMEI (getImei from API 26, getDeviceId before); null without the
     *         READ_PHONE_STATE permission or a telephony service. From API 29 the platform no
     *         longer gives it to ordinary apps and throws SecurityException, which is passed on.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return tm.getImei();
        }
        return tm.getDeviceId();
    }
}
