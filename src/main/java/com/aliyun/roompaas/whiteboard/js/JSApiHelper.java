/*
 * Static helpers that turn whiteboard actions such as undo, redo, brush, tool type, read-only and
 * zoom into named calls on an IJSApiInvoke. Setters go through callSetAPI, while scale reads use
 * invokeWhiteBoardAPI and parse the string result. Zooming by a step chains the two: it reads the
 * current scale, adjusts it, and writes it back through setScale. The Reference overloads
 * dereference first and pass the result to the nullable overloads, which do nothing for a null
 * invoker.
 */
package com.aliyun.roompaas.whiteboard.js;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.whiteboard.model.BrushItem;
import com.aliyun.whiteboard.InvokeAPIResultListener;

import java.lang.ref.Reference;

public class JSApiHelper implements IJSApi {

    public static final String TAG = "JSApiHelper";
    /**
     * Amount added to or taken from the scale on each step in setScale(invoker, isZoomIn).
     */
    private static final float WHITEBOARD_ZOOM_STEP_SIZE = 0.1f;

    public static void clearBoard(@NonNull IJSApiInvoke jsApiInvoker) {
        jsApiInvoker.callSetAPI("clearBoard", "");
    }

    /**
     * 获取当前白板缩放比例
     */
    public static void getScale(@NonNull IJSApiInvoke jsApiInvoker, @Nullable final Callback<Float> runnable) {
        // With no callback there is nowhere to deliver the value, so the query is skipped
        // entirely.
        if (runnable == null) {
            Logger.i(TAG, "getScale: end: no need for empty result process query");
            return;
        }

        jsApiInvoker.invokeWhiteBoardAPI("getScale", "", new InvokeAPIResultListener() {
            @Override
            public void onAPIResult(String result) {
                // A null result, or the literal text "null", leaves the callback uncalled.
                if (result == null || "null".equals(result)) return;
                // The result arrives as a quoted string; for example "\"1.5\"" becomes 1.5, and an
                // empty string falls back to 0.1.
                String scale = result.replace("\"", "");
                if (scale == null || scale.length() == 0) {
                    scale = "0.1";
                }
                // Parse failures, and anything thrown by onSuccess itself, reach the callback as
                // onError with the exception message.
                try {
                    runnable.onSuccess(Float.parseFloat(scale));
                } catch (Throwable e) {
                    runnable.onError(e.getMessage());
                }
            }
        });
    }

    public static void invokeWhiteBoardAPI(@Nullable Reference<IJSApiInvoke> jsApiInvoke, String method, String jsonBody, InvokeAPIResultListener invokeAPIResultListener) {
        invokeWhiteBoardAPI(Utils.getRef(jsApiInvoke), method, jsonBody, invokeAPIResultListener);
    }

    public static void invokeWhiteBoardAPIAsync(@Nullable Reference<IJSApiInvoke> jsApiInvoke, String method, String jsonBody, String syncKey) {
        invokeWhiteBoardAPIAsync(Utils.getRef(jsApiInvoke), method, jsonBody, syncKey);
    }

    public static void redo(@NonNull IJSApiInvoke jsApiInvoker) {
        jsApiInvoker.callSetAPI("redo", "");
    }

    public static void setCurrentBrush(@NonNull IJSApiInvoke jsApiInvoker, @Nullable BrushItem brushItem) {
        if (brushItem == null) return;
        jsApiInvoker.callSetAPI("setCurrentBrush", brushItem.toString());
    }

    public static void setPinchable(@NonNull IJSApiInvoke jsApiInvoker, boolean pinchable) {
        jsApiInvoker.callSetAPI("setPinchable", String.valueOf(pinchable));
    }

    public static void setReadOnly(@NonNull IJSApiInvoke jsApiInvoker, boolean readOnly) {
        jsApiInvoker.callSetAPI("setReadOnly", String.valueOf(readOnly));
    }

    public static void setScale(@NonNull final IJSApiInvoke jsApiInvoker, final boolean isZoomIn) {
        jsApiInvoker.invokeWhiteBoardAPI("getScale", "", new InvokeAPIResultListener() {
            @Override
            public void onAPIResult(String result) {
                if ("null".equals(result) || result == null) {
                    return;
                }
                float value = 0.1f;
                try {
                    String scale = result.replace("\"", "");
                    if (scale != null && scale.length() != 0) {
                        value = Float.valueOf(scale);
                    }
                    // isZoomIn lowers the value by one step and otherwise raises it; for example
                    // 1.0 becomes about 0.9 or 1.1, subject to float rounding.
                    if (isZoomIn) {
                        value -= WHITEBOARD_ZOOM_STEP_SIZE;
                    } else {
                        value += WHITEBOARD_ZOOM_STEP_SIZE;
                    }
                    // Keeps the written scale positive, since setScale(float) drops values of zero
                    // or below; for example 0.05 stepped down gives -0.05, which becomes 0.1.
                    if (value <= 0) {
                        value = 0.1f;
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                }
                setScale(jsApiInvoker, value);
            }
        });
    }

    /**
     * 设置移动的工具
     */
    public static void setToolType(@NonNull IJSApiInvoke jsApiInvoker, String toolType) {
        jsApiInvoker.callSetAPI("setToolType", toolType);
    }

    public static void undo(@NonNull IJSApiInvoke jsApiInvoker) {
        jsApiInvoker.callSetAPI("undo", "");
    }

    public static void invokeWhiteBoardAPI(@Nullable IJSApiInvoke jsApiInvoke, String method, String jsonBody, InvokeAPIResultListener invokeAPIResultListener) {
        if (jsApiInvoke != null) {
            jsApiInvoke.invokeWhiteBoardAPI(method, jsonBody, invokeAPIResultListener);
        }
    }

    public static void invokeWhiteBoardAPIAsync(@Nullable IJSApiInvoke jsApiInvoke, String method, String jsonBody, String syncKey) {
        if (jsApiInvoke != null) {
            jsApiInvoke.invokeWhiteBoardAPIAsync(method, jsonBody, syncKey);
        }
    }

    /**
     * Same as the three-argument form with no follow-up action.
     */
    public static void setScale(@NonNull IJSApiInvoke jsApiInvoker, float value) {
        JSApiHelper.setScale(jsApiInvoker, value, null);
    }

    /**
     * processScaleChange runs after the board answers the setScale call, through callSetAPI's
     * result listener; a rejected value never runs it.
     */
    public static void setScale(@NonNull IJSApiInvoke jsApiInvoker, float value, @Nullable Runnable processScaleChange) {
        if (value <= 0) {
            Logger.e(TAG, "setScale: end--invalid param: " + value);
            return;
        }
        jsApiInvoker.callSetAPI("setScale", String.valueOf(value), processScaleChange);
    }
}
