/*
 * Stand-in for the Aliyun RoomPaaS SDK's JSON helper (SDK not served here).
 */
package com.aliyun.roompaas.base.util;

import com.alibaba.fastjson.JSONObject;

public class JSONUtil {
    /** The key's value as a string, or "" when the object or the key is missing. */
    public static String parseStringParam(JSONObject object, String key) {
        if (object == null || key == null) {
            return "";
        }
        String value = object.getString(key);
        return value == null ? "" : value;
    }
}
