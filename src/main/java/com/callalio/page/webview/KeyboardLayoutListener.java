/*
 * Forwards each global layout pass to its KeyboardResizeHelper, first recording the content view's
 * height once so later resizes can restore it.
 */
package com.callalio.page.webview;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardResizeHelper owner;

    KeyboardLayoutListener(KeyboardResizeHelper keyboardresizehelper) {
        owner = keyboardresizehelper;
    }

    @Override
    public void onGlobalLayout() {
        if (owner.heightPending) {
            owner.originalHeight = owner.contentView.getHeight();
            owner.heightPending = false;
        }
        owner.adjustForKeyboard();
    }
}
