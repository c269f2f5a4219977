/*
 * Stand-in for the Sobot customer-service SDK's entry point (the SDK is not served by any
 * registry here). The chat service can't be had, so opening the chat tells the user so.
 */
package com.sobot.chat;

import android.content.Context;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.utils.ToastUtil;

public class ZCSobotApi {
    public static void openZCChat(Context context, Information information) {
        if (context != null) ToastUtil.showToast(context, "在线客服暂不可用");
    }
}
