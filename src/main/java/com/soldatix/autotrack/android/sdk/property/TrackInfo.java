/*
 * Holds device, app and environment details as plain strings, with one getter and one setter per
 * field. No value is checked, defaulted or derived: each field is null until its setter runs, and
 * then returns whatever was set last, including null. Nothing is synchronized, so an instance
 * filled on one thread and read on another needs outside ordering.
 */
package com.soldatix.autotrack.android.sdk.property;

public class TrackInfo {
    private String sdkVersion;
    private String channel;
    private String appVersion;
    private String ipAddress;
    private String osName;
    private String cpuAbi;
    private String brand;
    private String buildNumber;
    private String serialNumber;
    private String locale;
    private String osVersion;
    private String appId;
    private String country;
    private String networkType;
    private String screenSize;
    private String carrier;
    private String deviceId;
    private String androidId;
    private String language;
    private String deviceModel;
    private String timezone;
    private String manufacturer;
    private String appName;

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getOsName() {
        return osName;
    }

    public String getCpuAbi() {
        return cpuAbi;
    }

    public String getBrand() {
        return brand;
    }

    public String getBuildNumber() {
        return buildNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getLocale() {
        return locale;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getCountry() {
        return country;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getLanguage() {
        return language;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getAppName() {
        return appName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
