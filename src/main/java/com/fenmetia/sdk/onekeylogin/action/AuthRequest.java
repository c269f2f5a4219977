/*
 * Holds the fields of an account-verification request. Setters fill it from the caller's Bundle,
 * and toJson serializes it into the body posted to the verify endpoint. The appsecret is read back
 * afterwards to decrypt the server's reply.
 */
package com.fenmetia.sdk.onekeylogin.action;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRequest {

    /**
     * 授权使用的签名
     */
    private String sign;
    /**
     * 开发者的 appid
     */
    private String appid;
    /**
     * 开发者appid密钥
     */
    private String appsecret;
    /**
     * 开发者 APP 的包名
     */
    private String androidPackage;
    private String androidSign;
    private int system;
    private String imei;
    private String phoneType;
    private String operator;
    private String actionType;
    private String osVersion;

    /**
     * AccountManager also uses this value as the key for decrypting the appId, appSecret and
     * masterSecret in a successful verify reply.
     */
    public String getAppsecret() {
        return appsecret;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    /**
     * Null fields are omitted, because org.json's put removes a key whose value is null.
     * iosBundleId is always sent as an empty string. The keys are camelCase even though the source
     * Bundle uses phone_type and os_version.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("appid", appid);
            json.put("appsecret", appsecret);
            json.put("androidPackage", androidPackage);
            json.put("androidSign", androidSign);
            json.put("system", system);
            json.put("iosBundleId", "");//IOS BundleID
            json.put("sign", sign);
            json.put("operator", operator);
            json.put("actionType", actionType);
            json.put("osVersion", osVersion);
            json.put("phoneType", phoneType);
            json.put("imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setAndroidPackage(String androidPackage) {
        this.androidPackage = androidPackage;
    }

    public void setAndroidSign(String androidSign) {
        this.androidSign = androidSign;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppsecret(String appsecret) {
        this.appsecret = appsecret;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
