/*
 * The stand-in for the analytics log collector: it checks the request's app id and signature
 * against the app registered in the seed (appSdkSetting.appInfo) and stores the events it carries.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.StubServer.Reply;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

final class Analytics {
    static final String PATH = "/easydata/xyio-tracklog/app-back-track-log";

    private Analytics() {
    }

    static void register(StubServer server, Store store) {
        server.route("POST", PATH, r -> receive(r, store));
    }

    private static Reply receive(StubServer.Request r, Store store) {
        JsonObject app = store.object("appSdkSetting").getAsJsonObject("appInfo");
        String appId = r.headers.getOrDefault("bapi-app-id", "");
        if (!appId.equals(app.get("appId").getAsString())) return Reply.error(401, "应用不存在");
        Map<String, String> signed = new TreeMap<>();
        signed.put("Bapi-App-Id", appId);
        signed.put("Bapi-Timestamp", r.headers.getOrDefault("bapi-timestamp", ""));
        // the signed url is the path after its first segment
        signed.put("bapi_url", PATH.substring(PATH.indexOf('/', 1)));
        String expected = sign(signed, app.get("secret").getAsString());
        if (!expected.equalsIgnoreCase(r.headers.getOrDefault("bapi-sign", ""))) return Reply.error(401, "签名错误");
        JsonElement body = JsonParser.parseString(r.body);
        if (body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) store.trackEvents.add(e.getAsJsonObject());
        } else {
            store.trackEvents.add(body.getAsJsonObject());
        }
        return Reply.ok(true);
    }

    /** sha1 hex of base64("k=v&...secret=s"), keys sorted, values url-encoded (%20, %2A, ~). */
    static String sign(Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            String v = URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)
                    .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
            sb.append(e.getKey()).append('=').append(v).append('&');
        }
        sb.append("secret=").append(secret);
        String base64 = Base64.getEncoder().encodeToString(sb.toString().getBytes(StandardCharsets.UTF_8));
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(base64.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
