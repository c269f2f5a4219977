/*
 * Carries a message id and status for the report endpoint. toJson names the id msg_id, and a null
 * field is left out.
 */
package com.fenmetia.sdk.onekeylogin.action;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 上报取号结果
 **/
public class ReportRequest {

    /**
     * 授权码/msgid
     */
    private String msgId;
    private String status;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("msg_id", msgId);
            json.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
