/*
 * Stand-in for the AMap location SDK's fix (see AMapLocationClient): coordinates and the address
 * parts the callers read. Parts the setting does not give are empty, as the SDK reports unknown
 * parts.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String province = "";
    private String city = "";
    private String district = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /** Parses "lat,lon[,province[,city[,district]]]"; null when unset or not two numbers. */
    static AMapLocation fromSetting(String setting) {
        if (setting == null || setting.trim().isEmpty()) {
            return null;
        }
        String[] parts = setting.split(",");
        if (parts.length < 2) {
            return null;
        }
        AMapLocation location = new AMapLocation("lbs");
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
        if (parts.length > 2) location.province = parts[2].trim();
        if (parts.length > 3) location.city = parts[3].trim();
        if (parts.length > 4) location.district = parts[4].trim();
        location.setTime(System.currentTimeMillis());
        return location;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return province + city + district;
    }

    public String getCountry() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }
}
