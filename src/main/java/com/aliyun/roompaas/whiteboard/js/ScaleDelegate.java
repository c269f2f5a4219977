/*
 * Keeps a whiteboard WebView scaled to fit the area it is shown in. init finds the first WebView
 * inside a container, holds both weakly, hides the WebView and registers a layout listener that
 * calls updateScaleAndPosition. That method picks a target rect from the global visible rects,
 * preferring the container's when it is wider, and does nothing while the size is unchanged and a
 * first scale is known. positionShift reads the page's current scale once through the JS invoker,
 * then sets a scale derived from the target height and shows the WebView when that call ends.
 * resetStatus forgets both so the next layout rescales.
 */
package com.aliyun.roompaas.whiteboard.js;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.roompaas.base.BaseDestroy;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.exposable.PosCallback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.uibase.util.AppUtil;
import com.aliyun.roompaas.uibase.util.ViewUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Objects;

public class ScaleDelegate extends BaseDestroy {
    public static final String TAG = "ScaleDelegate";
    private IJSApiInvoke jsInvoker;
    private Reference<WebView> webViewRef;
    private Reference<View> containerRef;
    /**
     * First scale read from the page; non-null means that read has finished, and it is kept until
     * resetStatus.
     */
    private Float primarySetScale;
    /**
     * Last target rect; only its size is compared against new layouts.
     */
    private Rect toRect = new Rect();
    /**
     * Reset by each init so the re-attach action runs on the first attach after it.
     */
    private boolean startInvokedAfterInit;

    public ScaleDelegate(IJSApiInvoke jsInvoker) {
        this.jsInvoker = jsInvoker;
    }

    /**
     * Errors are only logged, so the callback never runs on failure and positionShift then does
     * not rescale or show the WebView.
     */
    private void getScale(@NonNull final PosCallback<Float> callback) {
        getScale(new Callback<Float>() {
            @Override
            public void onError(String error) {
                Logger.i(TAG, "getScale onError: " + error);
            }

            @Override
            public void onSuccess(Float scale) {
                Logger.i(TAG, "getScale onSuccess: " + scale);
                Utils.callSuccess(callback, scale);
            }
        });
    }

    private void makeWebViewInvisible() {
        ViewUtil.setInvisible(Utils.getRef(webViewRef));
    }

    /**
     * Compares width and height only, so (0,0,100,50) and (10,10,110,60) count as the same; two
     * nulls match, one null does not.
     */
    private boolean rectInSameSize(Rect r1, Rect r2) {
        if (r1 == null && r2 == null) {
            return true;
        }

        if (Objects.equals(r1, r2)) {
            return true;
        }

        if (r1 == null || r2 == null) {
            return false;
        }

        return r1.right - r1.left == r2.right - r2.left
                && r1.bottom - r1.top == r2.bottom - r2.top;
    }

    private void showUpWebView() {
        ViewUtil.setVisible(Utils.getRef(webViewRef));
    }

    @Override
    public void destroy() {
        super.destroy();

        // The WebView and container are held weakly, so clearing here drops any remaining link;
        // later update calls then return early.
        Utils.clear(webViewRef, containerRef);

        jsInvoker = null;
    }

    public void init(View view, final Runnable viewReAttachedToWindowAction) {
        final WebView webView = ViewUtil.findDeepFirstWebView(view);
        if (webView != null) {
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
        }
        webViewRef = new WeakReference<>(webView);
        containerRef = new WeakReference<>(view);

        // A fresh init rearms the one-shot attach action even if an earlier init already ran it.
        startInvokedAfterInit = false;

        // Hidden until positionShift has applied a scale, so the page is not seen at the wrong
        // size.
        makeWebViewInvisible();

        // Runs on each global layout of the WebView; repeated layouts with an unchanged size
        // return early in updateScaleAndPosition.
        ViewUtil.addOnGlobalLayoutListener(webView, new Runnable() {
            @Override
            public void run() {
                Logger.i(TAG, "run: " + String.valueOf(webView));
                updateScaleAndPosition(webView);
            }
        }, false);

        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Logger.i(TAG, "onViewAttachedToWindow: " + v);

                if (!startInvokedAfterInit) {
                    startInvokedAfterInit = true;

                    // 仅在 init 之后首次 attach 时执行
                    Utils.run(viewReAttachedToWindowAction);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                Logger.i(TAG, "onViewDetachedFromWindow: " + v);
            }
        });
    }

    /**
     * 高宽比 9:16
     */
    private static final float WIDTH_HEIGHT_RATIO = 9.0f / 16;
    private int heightInLand;
    private int widthInLand;

    /**
     * Sizes a centered 16:9 box from device width and height. With 1080x2340, 2340 >= 1080/0.5625
     * = 1920, so the box is 1920x1080; with 1080x1800 the else branch gives 1800x1012.
     */
    @NonNull
    public FrameLayout.LayoutParams parseLayoutParam() {
        // 按横屏计算
        int height = AppUtil.getDeviceHeight();
        int width = AppUtil.getDeviceWidth();
        if (height >= width / WIDTH_HEIGHT_RATIO) {
            // 此时屏幕高度不小于宽度的 16/9
            heightInLand = width;
            widthInLand = (int) (heightInLand / WIDTH_HEIGHT_RATIO);
        } else {
            // 此时屏幕高度小于宽度的 16/9
            widthInLand = height;
            heightInLand = (int) (widthInLand * WIDTH_HEIGHT_RATIO);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthInLand, heightInLand);
        // 居中显示
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * Scale is the target height over density times a fixed factor: height 1080 at density 3 gives
     * 1080/3826.77, about 0.282. If the WebView is gone it returns without running endAction.
     */
    public void positionShift(final Rect r, @Nullable final Runnable endAction) {
        WebView webView = Utils.getRef(webViewRef);
        if (webView == null) {
            return;
        }

        int height = Math.abs(r.bottom - r.top);
        final float emulator = height
                / (webView.getContext().getResources().getDisplayMetrics().density * 1275.5906F);

        final Runnable adjustScaleAction = new Runnable() {
            @Override
            public void run() {
                setScale(emulator, new Runnable() {
                    @Override
                    public void run() {
                        showUpWebView();

                        Utils.run(endAction);
                    }
                });
            }
        };

        // Once the first scale is known the JS read is skipped.
        if (primarySetScale != null) {
            adjustScaleAction.run();
        } else {
            getScale(new PosCallback<Float>() {
                @Override
                public void onSuccess(Float aFloat) {
                    // Checked again because another positionShift may have stored a scale while
                    // this read was pending; the first stored value wins.
                    if (primarySetScale == null) {
                        primarySetScale = aFloat;
                    }
                    adjustScaleAction.run();
                }
            });
        }
    }

    /**
     * Empty rect and null scale make the next updateScaleAndPosition skip its early return.
     */
    public void resetStatus() {
        toRect = new Rect();
        primarySetScale = null;
    }

    public void setScale(boolean retina) {
        JSApiHelper.setScale(jsInvoker, retina);
    }

    public void updateScaleAndPosition() {
        updateScaleAndPosition(Utils.getRef(webViewRef));
    }

    /**
     * Without a live container both rects stay empty (width 0), so the WebView's own visible rect
     * is used.
     */
    private void updateScaleAndPosition(final View webView) {
        if (webView == null) {
            return;
        }

        View container = Utils.getRef(containerRef);
        Rect containerRect = new Rect();
        Rect webViewRect = new Rect();
        if (container != null) {
            container.getGlobalVisibleRect(containerRect);
            webView.getGlobalVisibleRect(webViewRect);
        }

        final Rect newRect = new Rect();
        webView.getGlobalVisibleRect(newRect);
        // The skip also needs a known scale, so layouts are still handled until the first read
        // succeeds.
        if (rectInSameSize(toRect, newRect) && primarySetScale != null) {
            return;
        }

        Rect toRect = newRect;
        // The container's rect replaces the WebView's when its visible width is larger.
        if ((containerRect.right - containerRect.left) > (webViewRect.right - webViewRect.left)) {
            toRect = containerRect;
        }
        this.toRect = toRect;

        // Hidden during the JS scale call and shown again from the end action.
        ViewUtil.setInvisible(webView);
        positionShift(toRect, new Runnable() {
            @Override
            public void run() {
                ViewUtil.setVisible(webView);
            }
        });
    }

    /**
     * Result arrives asynchronously through the callback from JSApiHelper.
     */
    public void getScale(@Nullable final Callback<Float> callback) {
        JSApiHelper.getScale(jsInvoker, callback);
    }

    /**
     * 缩放倍率
     */
    public void setScale(float scale) {
        setScale(scale, null);
    }

    /**
     * {@link #setScale(float)}
     */
    public void setScale(float scale, @Nullable Runnable endAction) {
        // endAction is handed to JSApiHelper, which decides when it runs.
        JSApiHelper.setScale(jsInvoker, scale, endAction);
    }
}
