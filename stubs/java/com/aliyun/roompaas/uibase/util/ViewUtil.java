/*
 * Stand-in for the Aliyun RoomPaaS UI kit's view helper (not served here): null-safe visibility,
 * text, click and child helpers.
 */
package com.aliyun.roompaas.uibase.util;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewUtil {
    /** Clicks closer together than this on one view are dropped. */
    private static final long CLICK_GAP_MS = 500;

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setVisible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void setInvisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    public static void setGone(View... views) {
        setVisibility(View.GONE, views);
    }

    private static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            setVisibilityIfNecessary(view, visibility);
        }
    }

    public static void setVisibilityIfNecessary(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void applyText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void applyText(TextView textView, int textRes) {
        if (textView != null) {
            textView.setText(textRes);
        }
    }

    public static void applyText(View view, int textRes) {
        if (view instanceof TextView) {
            ((TextView) view).setText(textRes);
        }
    }

    public static void applyDrawable(ImageView imageView, Drawable drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    /** Runs the action on click, dropping a repeat click within CLICK_GAP_MS. */
    public static void bindClickActionWithClickCheck(View view, final Runnable action) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick = -1;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (lastClick >= 0 && now - lastClick < CLICK_GAP_MS) {
                    return;
                }
                lastClick = now;
                if (action != null) {
                    action.run();
                }
            }
        });
    }

    public static void bindClickListener(View.OnClickListener listener, View root, int... ids) {
        if (root == null || ids == null) {
            return;
        }
        for (int id : ids) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void addChildIfVital(ViewGroup parent, View child) {
        addChildIfVital(parent, child, null);
    }

    /** Adds child to parent unless either is null or child is already there; moves it from another parent. */
    public static void addChildIfVital(ViewGroup parent, View child, ViewGroup.LayoutParams params) {
        if (parent == null || child == null || child.getParent() == parent) {
            return;
        }
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        if (params != null) {
            parent.addView(child, params);
        } else {
            parent.addView(child);
        }
    }

    public static void removeAll(ViewGroup parent) {
        if (parent != null) {
            parent.removeAllViews();
        }
    }

    /** The view itself if it is a WebView, else the first WebView found depth first. */
    public static WebView findDeepFirstWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findDeepFirstWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the action on each layout pass of view, or only the first when once is set. */
    public static void addOnGlobalLayoutListener(final View view, final Runnable action, final boolean once) {
        if (view == null || action == null) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (once) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                action.run();
            }
        });
    }

    /** Runs the action now if view is laid out, else after its next layout. */
    public static void tackActWithLayoutCheck(View view, Runnable action) {
        if (view == null || action == null) {
            return;
        }
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            action.run();
        } else {
            addOnGlobalLayoutListener(view, action, true);
        }
    }

    public static boolean isTextViewEllipsized(TextView textView) {
        if (textView == null) {
            return false;
        }
        Layout layout = textView.getLayout();
        if (layout == null) {
            return false;
        }
        int lines = layout.getLineCount();
        return lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
    }
}
