/*
 * Builds the JSON configuration string for an AliyunWhiteBoard and handles a pre-release
 * environment switch held in a static flag. The configuration is put together by string
 * concatenation: first fixed scale, gesture and module settings, then a page schema sized from
 * constants. After that come the WhiteBoardOption fields and, in replay mode, an access token and
 * doc key. These are spliced in by stripping the outer braces from their serialized JSON. While
 * the flag is set, the board and option are pointed at the pre-release environment and a marker
 * label view can be shown.
 */
package com.aliyun.roompaas.whiteboard.js;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.roompaas.base.util.JSONUtil;
import com.aliyun.roompaas.uibase.util.AppUtil;
import com.aliyun.roompaas.whiteboard.exposable.event.WhiteBoardOption;
import com.aliyun.roompaas.whiteboard.model.ConfigDataVO;
import com.aliyun.whiteboard.AliyunWhiteBoard;

import java.util.Locale;

public class JSSdkUtil {
    private static final float SCHEMA_WIDTH = 40f;
    public static final float RULER_HEIGHT_WIDTH_RATIO = 9f / 16f;
    /**
     * 9/16 of the 40 width, which is 22.5.
     */
    private static final float SCHEMA_HEIGHT = RULER_HEIGHT_WIDTH_RATIO * SCHEMA_WIDTH;
    private static final float SCHEMA_DPI = 144;
    public static final float HEIGHT_IN_PIXEL = 1275.5906f;
    private static boolean sDEBUG_ENV_PRE;

    public static View asEntPreTagView(Context context) {
        // 仅在PRE环境下显示标识
        if (!isWhiteBoardEnvPre()) {
            // Callers get null whenever the flag is off, so they must handle a missing view.
            return null;
        }
        TextView tv = new TextView(context);
        tv.setText("白板预发(内网环境)");
        int padding = AppUtil.dp(5);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(Color.RED);
        tv.setAlpha(0.5f);
        tv.setBackgroundColor(Color.TRANSPARENT);
        // The label is made inert: disabled, not clickable and not focusable.
        tv.setClickable(false);
        tv.setFocusable(false);
        tv.setEnabled(false);
        return tv;
    }

    @NonNull
    public static String assembleConfigDataAsSchemaWithOption(@NonNull WhiteBoardOption whiteBoardOption,
                                                              @NonNull JSONObject configDataObj) {
        String json_config = "{"
                + "\"module\":{"
                + "\"document\":true}"
                + ",\"minScale\":0.01"
                + ",\"maxScale\":3"
                + ",\"palmDetectionThreshold\":1"
                + ",\"maxSceneCount\":100000"
                + ",\"enableGesture\":true";

        // Locale.US keeps the decimal separator a '.', so the schema reads width 40.000000, height
        // 22.500000 and dpi 144.000000 in any device locale. In replay mode the default white
        // slide is left out.
        json_config += ",\"schema\":{"
                + "\"size\":"
                + String.format(Locale.US, "{"
                        + "\"width\":%f"
                        + ",\"height\":%f"
                        + ",\"dpi\":%f}",
                SCHEMA_WIDTH, SCHEMA_HEIGHT, SCHEMA_DPI)
                + (whiteBoardOption.replay ? "" : ",\"slides\":[{\"id\":\"1\",  \"background\":\"#FFFFFF\"}]")
                + "}";
        // unwrapJSON turns {"a":1,"b":2} into "a":1,"b":2, so the option's fields join the same
        // top-level object.
        json_config += "," + unwrapJSON(JSON.toJSONString(whiteBoardOption));
        if (whiteBoardOption.replay) {
            json_config += "," + unwrapJSON(parseConfigData4Replay(configDataObj));
        }
        json_config += "}";
        return json_config;
    }

    public static boolean isWhiteBoardEnvPre() {
        return sDEBUG_ENV_PRE;
    }

    @NonNull
    public static String parseConfigData4Replay(JSONObject configDataObj) {
        String accessToken = JSONUtil.parseStringParam(configDataObj, "accessToken");
        String docKey = JSONUtil.parseStringParam(configDataObj, "docKey");

        return JSON.toJSONString(new ConfigDataVO(accessToken, docKey));
    }

    /**
     * Strips quotes and parses an int; for example "\"3\"" gives 3, null or an empty string gives
     * 0, and text that is not an integer gives -1.
     */
    public static int parseIntWithResult(String result) {
        int fontLevel;
        try {
            if (result != null) {
                result = result.replace("\"", "");
            }
            if (TextUtils.isEmpty(result)) {
                result = "0";
            }
            fontLevel = Integer.parseInt(result);
        } catch (Throwable e) {
            fontLevel = -1;
        }
        return fontLevel;
    }

    public static void setWhiteBoardEnvPre(boolean def) {
        sDEBUG_ENV_PRE = def;
    }

    public static void switchToPreEnvIfDebug(@Nullable AliyunWhiteBoard aliyunWhiteBoard) {
        if (isWhiteBoardEnvPre()) {
            if (aliyunWhiteBoard != null) {
                aliyunWhiteBoard.setEnv(ENV_PRE_CODE);
            }
        }
    }

    private static String unwrapJSON(@NonNull String str) {
        // Requires at least two characters; it drops the first and last without checking that they
        // are braces.
        return str.substring(1, str.length() - 1);
    }

    public static void updateOptionForPreIfDebug(WhiteBoardOption option) {
        if (isWhiteBoardEnvPre()) {
            if (option != null) {
                option.replayEnv = "PRE";
            }
        }
    }

    private static final int ENV_PRE_CODE = -528;
}
