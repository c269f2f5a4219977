/*
 * Stand-in for the AMap location SDK's client options (see AMapLocationClient): the purpose of
 * the fix, which the callers set.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationPurpose {
        /** One fix for signing in somewhere. */
        SignIn
    }

    private AMapLocationPurpose locationPurpose;

    public AMapLocationPurpose getLocationPurpose() {
        return locationPurpose;
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
        this.locationPurpose = purpose;
    }
}
