/*
 * Stand-in for the carrier one-key login SDK of the org.ox packages (not served by any registry
 * here), written from this project's callers (com.fenmetia.sdk.onekeylogin). The result handed
 * to an OxNotifier: the action type it answers and a JSON object string whose "code" field is
 * "00000" on success (with "access_token" for a token request) and another code otherwise, with
 * a "msg". The constructor is used by the stand-in OxClientEntry.
 */
package org.ox.base;

public class OxRequestResult {
    private final String actionType;
    private final String strData;

    public OxRequestResult(String actionType, String strData) {
        this.actionType = actionType;
        this.strData = strData;
    }

    public String getActionType() {
        return actionType;
    }

    public String getStrData() {
        return strData;
    }
}
