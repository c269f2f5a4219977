/*
 * Stand-in for the Sobot customer-service SDK's toast helper (the SDK is not served by any
 * registry here), written from this project's callers: a short system toast.
 */
package com.sobot.chat.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
