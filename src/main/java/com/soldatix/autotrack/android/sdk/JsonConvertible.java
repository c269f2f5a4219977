package com.soldatix.autotrack.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementations report failure by throwing JSONException, so callers must handle it rather than
 * expect a partial object.
 */
public interface JsonConvertible {
    /**
     * 将对象转化为 JSON
     *
     * @return JSONObject 对象
     * @throws JSONException 无法转化的 JSON 异常
     */
    JSONObject toJson() throws JSONException;
}
