/*
 * Signs request parameters with a shared secret and checks received signatures. sign copies the
 * caller's parameters, adds the current timestamp and app id, drops any earlier signature keys and
 * passes the map to computeSignature. The verify methods strip the signature from a copy of the
 * received map, recompute it the same way and compare. computeSignature depends on encodeValue and
 * base64Encode, and its two Android branches produce identical output.
 */
package com.soldatix.autotrack.android.sdk.network.signing;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.codec.binary.Hex;

/**
 * The signature covers the params plus Bapi-Timestamp and Bapi-App-Id. Keys are sorted and joined
 * as "k=v&", "secret=<secret>" is appended, and the result is Base64-encoded, SHA1-digested, then
 * hex-encoded in lower case.
 */
public class Signer {
    /**
     * Turns non-string values into JSON text for encodeValue, so a Long 100 becomes 100; Date
     * values use the given pattern.
     */
    private static final Gson GSON = (new GsonBuilder()).setDateFormat("yyyy-MM-dd hh-mm-ss").create();
    public Signer() {
    }

    public static SignResult sign(String appId, String secret, Map<String, ?> params) {
        // Working on a copy leaves the caller's map unchanged.
        Map<String, Object> params2 = new HashMap(8);
        if (params != null) {
            params2.putAll(params);
        }

        // Seconds, not milliseconds; the same value is returned so it can be sent alongside the
        // signature.
        Long timestamp = System.currentTimeMillis() / 1000L;
        params2.put("Bapi-Timestamp", timestamp);
        params2.put("Bapi-App-Id", appId);
        String oldToken = (String)params2.remove("Bapi-Sign");
        params2.remove("Bapi-Old-Sign");

        // When no Bapi-Sign was supplied, sign and old-sign are dropped as well, so they are not
        // part of the signed set.
        if(UrlPathParser.isBlank(oldToken)){
            params2.remove("sign");
            params2.remove("old-sign");
        }

        String sign = computeSignature(params2, secret);
        // Only the local copy receives it; callers read the signature from SignResult.
        params2.put("Bapi-Sign", sign);
        return new SignResult(timestamp, sign);
    }

    public static boolean verify(Map<String, Object> params, String secret) {
        return verifySignature(params, secret, false);
    }

    public static boolean verifyLegacy(Map<String, Object> params, String secret) {
        return verifySignature(params, secret, true);
    }

    /**
     * Both sides are in seconds and the bound is strict: timestamp 1000, now 1300 and a limit of
     * 300 give 300 < 300, which is false. A non-numeric string throws NumberFormatException.
     */
    public static boolean isTimestampValid(String timestamp, Long maxIntervalInSecond) {
        Long timestampLong = Long.valueOf(timestamp);
        Long now = System.currentTimeMillis() / 1000L;
        return Math.abs(timestampLong - now) < maxIntervalInSecond;
    }

    /**
     * In current mode the value under Bapi-Sign is checked and any sign key stays in the signed
     * set. In legacy mode the value under sign is checked and both keys are left out. The
     * comparison ignores case and uses MessageDigest.isEqual, which does not stop at the first
     * differing byte; a missing signature gives false.
     */
    public static boolean verifySignature(Map<String, ?> params, String secret, boolean old) {
        Map<String, Object> params2 = new HashMap(8);
        if (params != null) {
            params2.putAll(params);
        }

        String sign = (String)params2.remove("Bapi-Sign");
        String signReq;
        if (old) {
            signReq = (String)params2.remove("sign");
        } else {
            signReq = sign;
        }

        String expected = computeSignature(params2, secret);
        if (signReq == null) {
            return false;
        }
        return MessageDigest.isEqual(
                expected.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8),
                signReq.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
    }

    public static String computeSignature(Map<String, ?> params, String secret) {
        List<String> keys;
        // Both branches drop null keys and sort in String natural order, which is case-sensitive,
        // so for TrackLogSender the order is Bapi-App-Id, Bapi-Timestamp, bapi_url.
        if(Build.VERSION.SDK_INT > 26){
            keys = params.keySet().stream().filter(Objects::nonNull).sorted().collect(Collectors.toList());
        }else{
            List<String> keys2 = new ArrayList(params.keySet());
            keys = new ArrayList(keys2.size());
            for (int i = 0; i < keys2.size(); i++) {
                String k = keys2.get(i);
                if (k != null) {
                    keys.add(k);
                }
            }
            Collections.sort(keys);
        }
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = keys.iterator();

        while(iterator.hasNext()) {
            String key = iterator.next();
            Object value = params.get(key);
            // An entry with a null value is skipped along with its key. Example: {bapi_url=/a b,
            // Bapi-App-Id=x, Bapi-Timestamp=100} with secret S joins to
            // Bapi-App-Id=x&Bapi-Timestamp=100&bapi_url=%2Fa%20b&secret=S.
            if (value != null) {
                sb.append(key).append("=");
                sb.append(encodeValue(value)).append("&");
            }
        }

        sb.append("secret=").append(secret);
        String s2 = base64Encode(sb.toString());


        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] digests = md.digest(s2.getBytes(StandardCharsets.UTF_8));
            // A 20-byte SHA-1 digest becomes 40 hex characters.
            return new String(Hex.encodeHex(digests));
        } catch (Exception e) {
            throw new RuntimeException("Invalid sign");
        }
    }

    private static String encodeValue(Object value) {
        String str;
        if (value instanceof String) {
            str = (String)value;
        } else {
            str = GSON.toJson(value);
        }

        try {
            // URLEncoder does form encoding; the replacements turn + into %20, escape a literal *
            // as %2A and restore ~. For example, a b*~ becomes a%20b%2A~.
            return URLEncoder.encode(str, StandardCharsets.UTF_8.name()).replaceAll("\\+", "%20").replaceAll("\\*", "%2A").replaceAll("%7E", "~");
        } catch (Exception e) {
            throw new RuntimeException("coding wrong");
        }
    }

    private static String base64Encode(String input) {
        try {
            // Both branches give standard Base64 with padding and no line breaks, so signatures
            // match across API levels.
            if(Build.VERSION.SDK_INT > 26){
                Base64.Encoder encoder = Base64.getEncoder();
                byte[] e = encoder.encode(input.getBytes(StandardCharsets.UTF_8.name()));
                return new String(e, StandardCharsets.UTF_8.name());
            }else{
                return android.util.Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8.name()), android.util.Base64.NO_WRAP);
            }

        } catch (Exception ex) {
            throw new RuntimeException("unsupported");
        }
    }
}
