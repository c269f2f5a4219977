/*
 * Stand-in for the Aliyun RoomPaaS SDK's debug toast (SDK not served here): logged always, shown
 * as a toast only in a debuggable app.
 */
package com.aliyun.roompaas.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

import com.aliyun.roompaas.base.log.Logger;

public class CommonUtil {
    public static void showDebugToast(final Context context, final String msg) {
        Logger.d("CommonUtil", msg);
        if (context == null
                || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
