/*
 * Verifies an app account with a remote server and reports number-retrieval results, keeping
 * credentials from the verify reply for later calls. verify clears the stored msgId, builds an
 * AuthRequest from a Bundle and hands it to sendVerify. A reply with code 00000 stores the msgId
 * and the decrypted appId, appSecret and masterSecret in static single-entry maps. reportMessage
 * then posts a ReportRequest through sendReport and falls back to that stored msgId. Both requests
 * run asynchronously through HttpClient and answer through ResultCallback.
 */
package com.fenmetia.sdk.onekeylogin.action;

import com.callalio.util.Constants;

import android.os.Bundle;

import com.fenmetia.sdk.onekeylogin.OneKeyLoginErrorCodes;
import com.fenmetia.sdk.onekeylogin.util.CryptoUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager {

    private static AccountManager instance;

    /**
     * Each map holds at most one value under a fixed key, because every setter clears its map
     * before putting. An empty map means unset, and the getters then return null. The maps are
     * static, so all instances share them, and they are read and written under the
     * AccountManager.class lock.
     */
    private static final Map appIdStore = new HashMap();
    private static final Map appSecretStore = new HashMap();
    private static final Map msgIdStore = new HashMap();
    private static final Map masterSecretStore = new HashMap();

    protected AccountManager() {
        // Exists to defeat instantiation.
    }

    private void clearAppId() {
        appIdStore.clear();
    }

    private void setAppId(String appId) {
        clearAppId();
        appIdStore.put("appid", appId);
    }

    private void clearAppSecret() {
        appSecretStore.clear();
    }

    private void setAppSecret(String appSecret) {
        clearAppSecret();
        appSecretStore.put("appsecret", appSecret);
    }

    private void clearMasterSecret() {
        masterSecretStore.clear();
    }

    private void setMasterSecret(String masterSecret) {
        clearMasterSecret();
        masterSecretStore.put("mastersecret", masterSecret);
    }

    private void clearMsgId() {
        msgIdStore.clear();
    }

    private void setMsgId(String msgId) {
        clearMsgId();
        msgIdStore.put("msgid", msgId);
    }

    /**
     * Creates the instance lazily and takes the lock only while none exists; the second null check
     * stops two racing threads from both constructing one.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    private String getMsgId() {
        synchronized (AccountManager.class) {
            return (msgIdStore.size() == 0) ? null : (String) msgIdStore.get("msgid");
        }
    }

    /**
     * 上报取号结果
     *
     * @param msg
     */
    public void reportMessage(Bundle msg, final ResultCallback callback) {
        ReportRequest request = new ReportRequest();
        String status;
        // A msgid in the Bundle wins. When it is absent, the msgId saved by the last successful
        // verify is used, and that is null if no verify has succeeded since verify last cleared
        // it.
        String msgid = msg.getString("msgid");
        if (msgid == null) {
            msgid = getMsgId();
        }
        request.setMsgId(msgid);
        status = msg.getString("status");
        request.setStatus(status);
        sendReport(Constants.serverUrl("https://sdk.example"), request, callback);
    }

    /**
     * 请求验签
     *
     * @param baseUrl  请求地址
     * @param request  请求参数
     * @param callback 请求回调结果
     */
    public void sendVerify(final String baseUrl, final AuthRequest request, final ResultCallback callback) {
        // Both callback paths run on a background thread (the request thread or the timeout
        // timer), never on the caller's thread.
        new HttpClient().postAsync(baseUrl + "/api/ctusdk/verifyAccount", request.toJson().toString(), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String code = json.optString("code");
                    // Only code 00000 with a non-empty msgId updates the stores. Any other code
                    // goes to callback unchanged and leaves appId, appSecret and masterSecret as
                    // they were.
                    if ("00000".equals(code)) {
                        String msgId = json.getString("msgId"); //接口调用成功返回唯一标识码
                        if (msgId != null && !"".equals(msgId)) {
                            // The three values arrive encrypted and are decrypted with the
                            // appsecret sent in the request. Setting all four under one lock means
                            // a getter on the same lock sees either none or all of them.
                            synchronized (AccountManager.class) {
                            setMsgId(msgId);
                            setAppId(CryptoUtils.decrypt(json.getString("appId"), request.getAppsecret()));
                            setAppSecret(CryptoUtils.decrypt(json.getString("appSecret"), request.getAppsecret()));
                            setMasterSecret(CryptoUtils.decrypt(json.getString("masterSecret"), request.getAppsecret()));
                            }
                        }
                    }
                    callback.onResult(json.optString("code"), json.optString("msg"), json);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A malformed body, a missing key (getString throws) or a decryption failure
                    // ends here and is reported as 110110, the same code used for network
                    // failures.
                    onError("110110", OneKeyLoginErrorCodes.getMessage("110110"));
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Builds an object shaped like a server reply, so callers read code and msg the
                // same way on both paths.
                JSONObject json = new JSONObject();
                try {
                    json.put("code", code);
                    json.put("msg", msg);
                } catch (JSONException e) {
                }
                if (callback != null) {
                    callback.onResult(code, msg, json);
                }
            }
        });
    }

    /**
     * 上报取号结果
     *
     * @param baseUrl  请求地址
     * @param request  请求参数
     * @param callback 请求回调结果
     */
    public void sendReport(final String baseUrl, final ReportRequest request, final ResultCallback callback) {
        new HttpClient().postAsync(baseUrl + "/api/ctusdk/report", request.toJson().toString(), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    callback.onResult(json.optString("code"), json.optString("msg"), json);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError("110110", OneKeyLoginErrorCodes.getMessage("110110"));
                }
            }

            @Override
            public void onError(String code, String msg) {
                JSONObject json = new JSONObject();
                try {
                    json.put("code", code);
                    json.put("msg", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    callback.onResult(code, msg, json);
                }
            }
        });
    }

    public void verify(Bundle msg, final ResultCallback callback) {
        synchronized (AccountManager.class) {
            // Because this runs first, a reportMessage without its own msgid sends a null id until
            // this verify succeeds.
            clearMsgId();
        }
        AuthRequest request = new AuthRequest();
        request.setAppid(msg.getString("appid"));
        request.setAppsecret(msg.getString("appsecret"));
        request.setAndroidPackage(msg.getString("androidPackage"));
        request.setAndroidSign(msg.getString("androidSign"));
        // Bundle.getInt gives 0 for a missing system entry; missing string keys come back null and
        // are then left out of the JSON.
        request.setSystem(msg.getInt("system"));
        request.setSign(msg.getString("sign"));
        request.setOperator(msg.getString("operator"));
        request.setActionType(msg.getString("actionType"));
        request.setImei(msg.getString("imei"));
        request.setPhoneType(msg.getString("phone_type"));
        request.setOsVersion(msg.getString("os_version"));
        sendVerify(Constants.serverUrl("https://sdk.example"), request, callback);
    }

    /**
     * Returns the appId decrypted by the latest successful sendVerify, or null if none has stored
     * one.
     */
    public String getAppId() {
        synchronized (AccountManager.class) {
            return (appIdStore.size() == 0) ? null : (String) appIdStore.get("appid");
        }
    }

    public String getAppSecret() {
        synchronized (AccountManager.class) {
            return (appSecretStore.size() == 0) ? null : (String) appSecretStore.get("appsecret");
        }
    }

}
