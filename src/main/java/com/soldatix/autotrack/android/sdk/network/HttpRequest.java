/*
 * Builds and runs one blocking HTTP GET or POST over HttpURLConnection and reports the outcome to
 * a Callback2. RequestBuilder opens the connection and sets the method and timeouts. addHeaders
 * and then setBody or setJsonBody configure it, and build hands the connection and any deferred
 * body-write error to an HttpRequest. send reads the status and delivers the body on 200, or a
 * parsed ServiceException otherwise. It routes each failure through RequestErrors.handleError,
 * calls onFinish and disconnects. isNetworkConnected is a separate static check callers can make
 * first.
 */
package com.soldatix.autotrack.android.sdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {
    private static final String TAG = "HttpRequest";
    private Context context;



    /**
     * Returns true only when a non-null context yields an active network that reports both
     * isConnected and the CONNECTED state; a null context or no active network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isConnected()  && mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    public enum RequestType {
        GET, POST
    }

    /**
     * send disconnects this in its finally block, whatever the outcome.
     */
    private final HttpURLConnection connection;
    /**
     * A body-write failure captured by the builder; send rethrows it before touching the response,
     * so it reaches the callback through onError.
     */
    private final IOException bodyError;

    public static class RequestBuilder {
        private HttpURLConnection connection = null;
        /**
         * Both timeouts are in milliseconds, 10 seconds each, and are applied in the constructor.
         */
        private int connectTimeout = 10 * 1000;
        private int readTimeout = 10 * 1000;
        private RequestType requestType;
        private IOException bodyError;

        //拼接好填充参数后的url
        //请求类型
        public RequestBuilder(String uri, RequestType type) {
            // Opens the connection at once. With a null type neither branch runs and
            // HttpURLConnection keeps its default GET method. A malformed URL or open failure is
            // only printed, leaving connection null.
            try {
                URL url = new URL(uri);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);
                this.requestType = type;
                if (requestType == RequestType.GET) {
                    connection.setRequestMethod("GET");
                }
                if (requestType == RequestType.POST) {
                    connection.setRequestMethod("POST");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        /**
         * Must run before setBody or setJsonBody, because writing the body connects, after which
         * request properties can no longer be changed. Accept and Content-Type are set after the
         * caller's map, so they replace same-named entries; TrackLogSender's text/plain
         * Content-Type ends up as application/json for POST.
         */
        public RequestBuilder addHeaders(Map<String, String> headers) {
            for (String key : headers.keySet()) {
                connection.setRequestProperty(key,headers.get(key));
            }
            connection.setRequestProperty("Accept", "*/*");
            if (requestType == RequestType.GET) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            } else if (requestType == RequestType.POST) {
                connection.setRequestProperty("Content-Type", "application/json");
            }

            return this;
        }

        public RequestBuilder setBody(String requestBody) {
            if (requestBody == null) {
                return this;
            }

            try {
                // setDoOutput has to precede getOutputStream, which connects; getBytes without an
                // argument encodes with the platform default charset.
                connection.setDoOutput(true);
                connection.getOutputStream().write(requestBody.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
                // Stored rather than thrown so the builder chain can continue; send reports it
                // later.
                bodyError = e;
            }
            return this;
        }

        /**
         * Same flow as setBody, with the body taken from the object's toString; a null object
         * leaves the request without a body.
         */
        public RequestBuilder setJsonBody(JSONObject requestJSONBody) {
            if (requestJSONBody == null) {
                return this;
            }

            try {
                connection.setDoOutput(true);
                connection.getOutputStream().write(requestJSONBody.toString().getBytes());
            } catch (IOException e) {
                e.printStackTrace();
                bodyError = e;
            }
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }

    private HttpRequest(RequestBuilder builder) {
        this.connection = builder.connection;
        this.bodyError = builder.bodyError;
    }

    public void send(Callback2 callback) {
        try {
            if (bodyError != null) {
                throw bodyError;
            }
            // getResponseCode sends the request if it has not gone yet and blocks up to the
            // timeouts; only 200 counts as success, so 201 or 204 take the error path.
            int responseCode = connection.getResponseCode();
            System.out.println("responseCode = " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String result = readStream(connection.getInputStream());

                callback.onSuccess(result);

            } else {
                // 请求失败，解析返回的错误信息
                String errorStr = readStream(connection.getErrorStream());
                // An empty error body, as readStream returns for a null error stream, or non-JSON
                // text makes parsing throw JSONException, which the catch block then reports
                // instead of a ServiceException.
                ServiceException exception = RequestErrors.parseServiceException(errorStr);
                RequestErrors.handleError(exception);
                callback.onError(exception);
            }
            // 请求结束
            callback.onFinish();

        } catch (IOException | JSONException e) {
            // Covers the stored body error, network failures such as SocketTimeoutException and
            // JSON parse failures; onFinish still follows onError here, as on the other paths.
            RequestErrors.handleError(e);
            callback.onError(e);
            callback.onFinish();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Lines are joined without their line breaks. The stream is closed here. A null stream reads
     * as an empty string.
     */
    private String readStream(InputStream is) throws IOException {
        if (is == null) {
            return "";
        }
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        try {
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } finally {
            br.close();
        }
    }

    /**
     * Called on the thread that runs send: onSuccess or onError first, then onFinish.
     */
    public interface Callback2 {
        void onSuccess(String result);

        void onError(Exception exception);

        void onFinish();
    }
}
