/*
 * Stand-in for the carrier one-key login SDK of the org.ox packages (not served by any registry
 * here), written from this project's callers (com.fenmetia.sdk.onekeylogin). The SDK's entry
 * point. It answers as a device with no SIM card, where carrier one-key login is not available:
 * - init(context, param, notifier) keeps the notifier and reports to it, on the main thread, an
 *   "init_sdk" result whose JSON has a non-success code: {"code":"45004","msg":"..."} (the
 *   callers compare "code" with "00000" and prefix it with "1", giving "145004", no SIM card);
 * - requestAction(param) returns 45004 (not 0, which the callers read as success), and for a
 *   "get_onekey_login_token" request also reports that failure, with the same JSON, to the
 *   notifier given to init, on the main thread; no access token is ever issued;
 * - no authorisation page is ever shown, so finishAuthActivity has nothing to close and the
 *   activity callbacks, theme, timeout and debug switch are only kept.
 */
package org.ox.face;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.ox.base.OxAuthLoginActivityCallbacks;
import org.ox.base.OxLoginThemeConfig;
import org.ox.base.OxNotifier;
import org.ox.base.OxRequestParam;
import org.ox.base.OxRequestResult;

public final class OxClientEntry {
    /** The code every request fails with: no SIM card, so no carrier can log the user in. */
    private static final int NO_SIM = 45004;
    private static final String NO_SIM_MESSAGE = "no SIM card: carrier one-key login is not available";

    private static OxNotifier notifier;
    private static OxAuthLoginActivityCallbacks activityCallbacks;
    private static OxLoginThemeConfig themeConfig;
    private static int defaultTimeout;
    private static boolean debugMode;

    private OxClientEntry() {
    }

    public static synchronized void init(Context context, OxRequestParam param, OxNotifier resultNotifier) {
        notifier = resultNotifier;
        deliver(resultNotifier, param == null || param.getActionType() == null ? "init_sdk" : param.getActionType());
    }

    public static synchronized int requestAction(OxRequestParam param) {
        String actionType = param == null ? null : param.getActionType();
        if ("get_onekey_login_token".equals(actionType)) {
            deliver(notifier, actionType);
        }
        return NO_SIM;
    }

    public static synchronized void deinit() {
        notifier = null;
        activityCallbacks = null;
    }

    public static synchronized void setAuthLoginActivityCallback(OxAuthLoginActivityCallbacks callbacks) {
        activityCallbacks = callbacks;
    }

    public static synchronized void setLoginThemeConfig(OxLoginThemeConfig config) {
        themeConfig = config;
    }

    public static synchronized void setDefaultTimeout(int timeoutMillis) {
        defaultTimeout = timeoutMillis;
    }

    public static synchronized void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    /** No authorisation page is ever open. */
    public static void finishAuthActivity() {
    }

    private static void deliver(final OxNotifier target, String actionType) {
        if (target == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("code", String.valueOf(NO_SIM));
            data.put("msg", NO_SIM_MESSAGE);
        } catch (JSONException e) {
            // cannot happen for string values
        }
        final OxRequestResult result = new OxRequestResult(actionType, data.toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onActionResult(result);
            }
        });
    }
}
