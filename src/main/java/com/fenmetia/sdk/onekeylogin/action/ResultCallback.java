/*
 * Receives a result code, a message and the full JSON reply or error.
 */
package com.fenmetia.sdk.onekeylogin.action;

import org.json.JSONObject;

public interface ResultCallback {

    public void onResult(String code, String msg, JSONObject result);
}
