/*
 * Stand-in for the carrier one-key login SDK of the org.ox packages (not served by any registry
 * here), written from this project's callers (com.fenmetia.sdk.onekeylogin). A request to the
 * SDK: its action type ("init_sdk", "pre_login", "get_onekey_login_token"), a JSON string of
 * data and a timeout in milliseconds. getActionType is read by the stand-in OxClientEntry.
 */
package org.ox.base;

public class OxRequestParam {
    private String actionType;
    private String strData;
    private int timeout;

    public OxRequestParam() {
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionType() {
        return actionType;
    }

    public void setStrData(String strData) {
        this.strData = strData;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
