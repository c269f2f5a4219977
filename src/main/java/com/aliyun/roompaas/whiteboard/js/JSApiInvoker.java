/*
 * Forwards named API calls to an AliyunWhiteBoard held through a weak reference, always moving
 * onto the UI thread first. A call is dropped if the board has been collected or cleared.
 * Synchronous calls are also dropped until setCreated(true). Both checks happen when the posted
 * task runs, not when the call is made. So updateWhiteBoardRef and setCreated must come before
 * calls are expected to land. After that, reset makes synchronous calls drop again, and destroy
 * clears the reference.
 */
package com.aliyun.roompaas.whiteboard.js;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.aliyun.roompaas.base.IDestroyable;
import com.aliyun.roompaas.base.IReset;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.ThreadUtil;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.whiteboard.AliyunWhiteBoard;
import com.aliyun.whiteboard.InvokeAPIResultListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class JSApiInvoker implements IJSApiInvoke, IReset, IDestroyable {
    public static final String TAG = "JSApiManager";

    private boolean isCreated;

    /**
     * Weak, so the board must be kept alive elsewhere; it is null until updateWhiteBoardRef is
     * first called.
     */
    private Reference<AliyunWhiteBoard> whiteBoardRef = null;

    @Override
    public boolean isCreated() {
        return isCreated;
    }

    @Override
    public void setCreated(boolean created) {
        isCreated = created;
    }

    @Override
    public void callSetAPI(String method) {
        callSetAPI(method, null);
    }

    @Override
    public void callSetAPI(String method, String params) {
        callSetAPI(method, params, null);
    }

    @Override
    public void callSetAPI(String method, String params, @Nullable Runnable resultingAction) {
        invokeWhiteBoardAPI(method, params, new InvokeAPIResultListener() {
            @Override
            public void onAPIResult(String result) {
                Logger.i(TAG, "onAPIResult:" + result);
                // resultingAction runs only once the board reports a result, so it is skipped
                // whenever the call itself is dropped.
                Utils.run(resultingAction);
            }
        });
    }

    @Override
    public void destroy() {
        Utils.clear(whiteBoardRef);
    }

    @Override
    public void invokeWhiteBoardAPI(final String method, final String params, final InvokeAPIResultListener invokeAPIResultListener) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AliyunWhiteBoard aliyunWhiteBoard = Utils.getRef(whiteBoardRef);
                if (aliyunWhiteBoard == null) {
                    return;
                }
                if (!isCreated) {
                    Logger.i(TAG, "invokeWhiteBoardAPI end: !isCreated");
                    return;
                }
                // An empty or null params string reaches the board as null.
                aliyunWhiteBoard.invokeAPI(method, TextUtils.isEmpty(params) ? null : params, invokeAPIResultListener);
            }
        });
    }

    @Override
    public void invokeWhiteBoardAPIAsync(final String method, final String params, final String syncKey) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AliyunWhiteBoard aliyunWhiteBoard = Utils.getRef(whiteBoardRef);
                if (aliyunWhiteBoard == null) {
                    return;
                }
                // Unlike invokeWhiteBoardAPI, this path does not wait for the created flag.
                aliyunWhiteBoard.invokeAPIAync(method, TextUtils.isEmpty(params) ? null : params, syncKey);
            }
        });
    }

    @Override
    public void reset() {
        isCreated = false;
    }

    @Override
    public void updateWhiteBoardRef(AliyunWhiteBoard aliyunWhiteBoard) {
        // Replaces any earlier board reference rather than adding to it.
        whiteBoardRef = new WeakReference<>(aliyunWhiteBoard);
    }
}
