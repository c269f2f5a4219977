/*
 * Two JSON helpers. One copies top-level keys between JSONObjects and turns Date values into text.
 * The other re-indents a compact JSON string for display by scanning it one character at a time.
 */
package com.soldatix.autotrack.android.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * SimpleDateFormat keeps mutable state, so every use below locks on it.
     */
    private static final SimpleDateFormat mDateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    public static void copyWithDateFormat(JSONObject src, JSONObject dest)
            throws JSONException {
        // Only top-level keys are visited; other values are put unchanged, and keys already in
        // dest are overwritten.
        Iterator<String> iterator = src.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object pv = src.get(key);
            if (pv instanceof Date) {
                synchronized (mDateFormat) {
                    dest.put(key, mDateFormat.format((Date) pv));
                }
            } else {
                dest.put(key, pv);
            }
        }
    }

    /**
     * Adds one tab per level; indent 2 gives two tabs.
     */
    private static void appendIndent(StringBuilder sb,int indent){
        try {
            for (int i = 0; i < indent; i++) {
                sb.append('\t');
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 格式化JSON字符串
     *
     * @return 格式化后的JSON字符串
     */
    public static String formatJson(String jsonStr) {
        try {
            if (null == jsonStr || "".equals(jsonStr)){
                // Null or empty input gives an empty string, as does any exception below.
                return "";
            }
            StringBuilder sb = new StringBuilder();
            char last = '\0';
            char current = '\0';
            int indent = 0;
            // Brackets and commas inside string values are left alone; a quote preceded by a
            // backslash does not toggle this state.
            boolean isInQuotationMarks = false;
            for (int i = 0; i < jsonStr.length(); i++) {
                last = current;
                current = jsonStr.charAt(i);
                // For {"a":1,"b":[2]} the output lines are {, then a tab and "a":1, then a tab and
                // "b":[, then two tabs and 2, then a tab and ], and last }.
                switch (current) {
                    case '"':
                        if (last != '\\'){
                            isInQuotationMarks = !isInQuotationMarks;
                        }
                        sb.append(current);
                        break;
                    case '{':
                    case '[':
                        sb.append(current);
                        if (!isInQuotationMarks) {
                            sb.append('\n');
                            indent++;
                            appendIndent(sb, indent);
                        }
                        break;
                    case '}':
                    case ']':
                        if (!isInQuotationMarks) {
                            sb.append('\n');
                            indent--;
                            appendIndent(sb, indent);
                        }
                        sb.append(current);
                        break;
                    case ',':
                        sb.append(current);
                        if (last != '\\' && !isInQuotationMarks) {
                            sb.append('\n');
                            appendIndent(sb, indent);
                        }
                        break;
                    default:
                        // Spaces and newlines in the input are kept as they are.
                        sb.append(current);
                }
            }

            return sb.toString();
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }

    }

}
