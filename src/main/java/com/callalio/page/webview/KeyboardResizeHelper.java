/*
 * Shrinks an activity's content view to the visible window area while a soft keyboard covers much
 * of the screen, and restores its first measured height otherwise. attach builds an instance whose
 * constructor registers a KeyboardLayoutListener; that listener keeps the instance reachable and
 * calls adjustForKeyboard on every layout pass.
 */
package com.callalio.page.webview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class KeyboardResizeHelper {
    private FrameLayout.LayoutParams contentLayoutParams;
    View contentView;
    boolean heightPending;
    int originalHeight;
    private int lastVisibleBottom;

    private KeyboardResizeHelper(Activity activity) {
        this.heightPending = true;
        this.contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        // The cast requires the content view's parent to be the FrameLayout found above, which it
        // is by construction.
        this.contentLayoutParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    final void adjustForKeyboard() {
        int visibleBottom = getVisibleBottom();
        int visibleHeight = visibleBottom;
        if (visibleBottom != this.lastVisibleBottom) {
            int height = this.contentView.getRootView().getHeight();
            int keyboardHeight = height - visibleHeight;
            // For example, a root height of 2000 and a visible bottom of 1200 give 800, which
            // exceeds 500, so the content gets height 1200. A visible bottom of 1900 gives 100 and
            // restores originalHeight.
            if (keyboardHeight > height / 4) {
                this.contentLayoutParams.height = height - keyboardHeight;
            } else {
                this.contentLayoutParams.height = this.originalHeight;
            }
            this.contentView.requestLayout();
            // Recording the bottom means the layout pass triggered by requestLayout finds no
            // change and does not resize again.
            this.lastVisibleBottom = visibleHeight;
        }
    }

    public static void attach(Activity activity) {
        new KeyboardResizeHelper(activity);
    }

    private int getVisibleBottom() {
        Rect rect = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }
}
