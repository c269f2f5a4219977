/*
 * Stand-in for the carrier one-key login SDK of the org.ox packages (not served by any registry
 * here), written from this project's callers (com.fenmetia.sdk.onekeylogin). Lifecycle and
 * layout callbacks of the SDK's authorisation page, which the app extends. The stand-in never
 * shows that page (no carrier login is available), so none of these is ever called.
 */
package org.ox.base;

import android.app.Activity;
import android.view.View;

public abstract class OxAuthLoginActivityCallbacks {
    public void onActivityCreated(Activity activity) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onLayoutCompleted(Activity activity, View view) {
    }

    public void onLayoutError(String errorResCode, Exception e) {
    }
}
