/*
 * Clears the PayEnvironment cache whenever the system reports that a package was added or removed,
 * and logs the package name.
 */
package com.soldatix.pay.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.soldatix.pay.android.util.PayEnvironment;

/**
 * 在安装和卸载应用时清空缓存
 */
public class YipayBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(intent.getAction()) ||
                Intent.ACTION_PACKAGE_REMOVED.equalsIgnoreCase(intent.getAction())
                ) {
            // getDataString has the form package:<name>, and substring(8) drops that prefix. For
            // example, package:a.b logs a.b.
            Log.v("Yipay", "安装或卸载应用：" + intent.getDataString().substring(8));
            PayEnvironment.clear();
        }
    }

}
