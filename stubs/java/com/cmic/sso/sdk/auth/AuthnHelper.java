/*
 * Stand-in for China Mobile's one-key login SDK (not served by any registry here), written from
 * this project's callers (com.fenmetia.sdk.onekeylogin). It answers as a device with no SIM card:
 * getNetworkType reports operatorType "0" (unknown operator) and networkType "0" (no mobile data),
 * the values the callers read as "carrier login not available", so the app falls back to SMS
 * login. It never throws, even for a null context. The debug switch is only kept.
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    private static AuthnHelper instance;

    private boolean debugMode;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** {"operatorType":"0","networkType":"0"}: no operator, no data network. */
    public JSONObject getNetworkType(Context context) {
        JSONObject result = new JSONObject();
        try {
            result.put("operatorType", "0");
            result.put("networkType", "0");
        } catch (JSONException e) {
            // cannot happen for string values
        }
        return result;
    }
}
