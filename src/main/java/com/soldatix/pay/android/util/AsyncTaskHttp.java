/*
 * Runs one HTTP call on an AsyncTask worker thread and hands the outcome to a callback on the UI
 * thread. The caller fills an AsyncRequest and passes it to the constructor; the execute arguments
 * are not read. doInBackground builds and runs the call with the shared client and packs an error
 * flag and the raw text into a ResponseResult. onPostExecute then turns that into a typed success
 * through Gson, or into an HttpError. Thrown exceptions are stored as serialized HttpError JSON,
 * so a failed call is decoded the same way as a server error body.
 */
package com.soldatix.pay.android.util;

import android.os.AsyncTask;
import android.util.Log;

import com.soldatix.pay.android.YipayConfig;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AsyncTaskHttp<T> extends AsyncTask<String, Void, ResponseResult> {

    public enum Method {
        GET,
        POST,
    }

    public enum ContentType {
        DEFAULT,
        JSON
    }

    public static class AsyncRequest<T> {
        public Method method;
        public String url;
        public String body;
        public ContentType contentType;
        /**
         * Class used to decode a successful body; String.class hands the raw text over without
         * parsing.
         */
        public Class<T> response;

        /**
         * Callback for the result; when null the result is dropped.
         */
        public HttpPostHandle<T> handle;

        public AsyncRequest() {
            contentType = ContentType.DEFAULT;
            method = Method.GET;
        }
    }

    private AsyncRequest<T> _request; // 请求信息
    private static String RESPONSE_PARSE_ERROR = "返回结果格式错误";

    /**
     * Only JSON yields a media type; DEFAULT returns null, and then the body text is not attached
     * at all.
     */
    private MediaType createMedia() {
        MediaType media = null;

        switch (_request.contentType) {
            case JSON:
                media = MediaType.parse("application/json; charset=utf-8");
                break;
        }

        return media;
    }

    public AsyncTaskHttp(AsyncRequest<T> request) {
        _request = request;
    }

    @Override
    protected ResponseResult doInBackground(String... params) {
        MediaType media = createMedia();

        RequestBody body = null;

        // A body is attached only with a media type and non-empty text, e.g. JSON with "{}" is
        // sent, but DEFAULT with the same text is not.
        if (media != null && _request.body != null && !_request.body.isEmpty()) {
            body = RequestBody.create(media, _request.body);
        }

        Request.Builder b = new Request.Builder().url(_request.url);

        Request request = null;

        switch (_request.method) {
            case GET:
                request = b.get().build();
                break;
            case POST:
                // A POST with no body gets an empty one, built with a null media type when the
                // content type is DEFAULT.
                request = b.post(body != null ? body : RequestBody.create(media, "")).build();
                break;
        }

        ResponseResult result = new ResponseResult();

        OkHttpClient client = YipayUtils.httpClient;

        try {
            Response response = client.newCall(request).execute();

            // A non-2xx status sets the error flag but still keeps the body, so onPostExecute
            // reads the server's text as an HttpError.
            result.iserror = !response.isSuccessful();
            result.data = response.body().string();

            return result;
        } catch (Exception ex) {
            result.iserror = true;

            HttpError error = new HttpError();

            error.code = "-1";
            error.message = ex.getMessage();
            error.status = -1;

            result.data = YipayUtils.GSON.toJson(error);

            return result;
        }
    }

    @Override
    protected void onPostExecute(ResponseResult result) {
        if (_request.handle == null) {
            return;
        }

        // If the error text is not valid HttpError JSON, the handle gets the fixed parse-failure
        // error instead.
        if (result.iserror) {
            try {
                HttpError error = YipayUtils.GSON.fromJson(result.data, HttpError.class);

                _request.handle.error(error);
            } catch (Exception ex) {
                parseFailed();
            }
        } else {
            if (_request.response == String.class) {
                _request.handle.success((T)result.data);
            } else {
                T response;
                try {
                    // When decoding fails, success is never called; the handle only receives the
                    // parse-failure error.
                    response = YipayUtils.GSON.fromJson(result.data, _request.response);
                } catch (Exception ex) {
                    parseFailed();
                    return;
                }

                _request.handle.success(response);
            }
        }
    }

    /** An answer that can't be read reaches the handle as this error. */
    private void parseFailed() {
        HttpError error = new HttpError();

        error.message = RESPONSE_PARSE_ERROR;
        error.code = "-1";
        error.status = -1;

        _request.handle.error(error);
    }

    public static class HttpError {
        public String code;
        public int status;
        public String message;
    }

    public interface HttpPostHandle<T> {
        void success(T response);
        void error(HttpError error);
    }

    /**
     * Subclasses only need to implement success; errors are logged at debug level as JSON.
     */
    public abstract static class DefaultHttpPostHandle<T> implements HttpPostHandle<T> {
        public void error(HttpError error) {
            Log.d( YipayConfig.Log_Tag, "异步请求数据失败，失败原因：\r\n" + YipayUtils.GSON.toJson(error));
        }
    }
}
