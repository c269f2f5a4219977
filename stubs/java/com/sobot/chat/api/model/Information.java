/* Stand-in for the Sobot SDK's chat settings (see ZCSobotApi): the app key the chat opens with. */
package com.sobot.chat.api.model;

public class Information {
    public String app_key;
}
