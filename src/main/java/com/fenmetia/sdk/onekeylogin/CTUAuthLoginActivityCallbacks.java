package com.fenmetia.sdk.onekeylogin;

import android.app.Activity;
import android.view.View;

/**
 * Lifecycle and layout callbacks of the carrier's authorisation page, as the app sees them.
 * Register a subclass with OneKeyLoginManager.setAuthLoginActivityCallback; the manager forwards
 * each SDK callback to the method of the same name. Every method does nothing by default, so a
 * subclass overrides only the ones it needs.
 */
public abstract class CTUAuthLoginActivityCallbacks {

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

    /** The page's layout is in place; view is its root, so the app can find its own views in it. */
    public void onLayoutCompleted(Activity activity, View view) {
    }

    /** The page could not lay out the app's custom layout; errorResCode names what failed. */
    public void onLayoutError(String errorResCode, Exception e) {
    }
}
