/*
 * Sends one track-log body as a signed POST to the gateway path. The signature covers the path
 * minus its first segment, plus the timestamp and app id that Signer adds. The same timestamp and
 * sign go out as headers so the receiver can recompute it.
 */
package com.soldatix.autotrack.android.sdk.network;

import com.callalio.util.Constants;
import com.soldatix.autotrack.android.sdk.DataAPI;
import com.soldatix.autotrack.android.sdk.network.signing.SignResult;
import com.soldatix.autotrack.android.sdk.network.signing.Signer;
import com.soldatix.autotrack.android.sdk.network.signing.UrlParts;
import com.soldatix.autotrack.android.sdk.network.signing.UrlPathParser;

import java.util.HashMap;
import java.util.Map;

public class TrackLogSender {
    String baseUrl = Constants.serverUrl("https://gateway.example");
    String path = "/easydata/xyio-tracklog/app-back-track-log";

    public void send(String body, final HttpRequest.Callback2 callback) {
        // Without a DataAPI instance, or with an empty app id or secret, nothing is sent and the
        // callback is never called, not even onFinish.
        if (DataAPI.getInstance() != null && !DataAPI.getInstance().getAppId().equals("") && !DataAPI.getInstance().getSecret().equals("")) {
            String appId = DataAPI.getInstance().getAppId();
            String secret = DataAPI.getInstance().getSecret();

            Map<String, Object> signParams = new HashMap<String, Object>();
            // For this path the parser gives segment easydata and remainder
            // /xyio-tracklog/app-back-track-log, which is what gets signed as bapi_url.
            UrlParts parts = UrlPathParser.parseUrl(path);
            signParams.put("bapi_url", parts.getRemainder());
            SignResult signResult = Signer.sign(appId, secret, signParams);

            Map<String, String> headers = new HashMap<>();
            headers.put("Bapi-App-Id", appId);
            // This must be the timestamp from this signResult, in seconds, since it was part of
            // the signed string.
            headers.put("Bapi-Timestamp", signResult.getTimestamp().toString());
            headers.put("Bapi-Sign", signResult.getSign());
            headers.put("Content-Type", "text/plain");

            String url = baseUrl + path;
            System.out.println("path = " + url);

            new HttpRequest.RequestBuilder(url, HttpRequest.RequestType.POST)
                    .addHeaders(headers)
                    .setBody(body)
                    .build()
                    .send(callback);
        }
    }
}
