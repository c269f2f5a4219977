/*
 * Posts a JSON body over HttpURLConnection and reports the outcome once to an HttpCallback, racing
 * the response against a 20-second timer. post performs the blocking exchange, and postAsync runs
 * it on a new thread. Both the response and the timer feed the synchronized handleResponse, whose
 * done flag lets only the first arrival through. Status 200 passes the body to onSuccess; any
 * other status, an exception or the timeout becomes onError 110110. done is never reset, so each
 * instance delivers one result.
 */
package com.fenmetia.sdk.onekeylogin.action;

import android.util.Log;

import com.fenmetia.sdk.onekeylogin.OneKeyLoginErrorCodes;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class HttpClient {
    private Timer timer;//超时计时器
    private int lastStatusCode = -1;
    /**
     * Set by the first handleResponse; any later arrival, such as a timer firing after the
     * response, is only logged.
     */
    private boolean done = false;

    /**
     * The timer starts after connect returns. A timeout passes status 12345, which is not 200, so
     * the callback gets onError 110110 rather than the timeout text.
     */
    private void scheduleTimeout(final HttpCallback callback) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                String errorCode = "12345";
                String errorMsg = "网络请求超时";
                handleResponse(errorMsg, Integer.parseInt(errorCode), callback);
            }
        }, 20 * 1000);
    }

    /**
     * Cancelling first stops a pending timeout once a real result arrives, and cancelling an
     * already cancelled Timer has no effect.
     */
    private synchronized void handleResponse(String result, int httpCode, HttpCallback callback) {
        try {
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!done) {
            done = true;
            if (httpCode == 200) {//网络请求成功
                callback.onSuccess(result);
            } else {
                callback.onError("110110", OneKeyLoginErrorCodes.getMessage("110110"));
            }
        } else {
            Log.e("HttpUtils", "过期的请求result==" + result);
        }
    }

    public void postAsync(final String urlString, final String bodyString, final HttpCallback callback) {
        new Thread() {
            @Override
            public void run() {
                post(urlString, bodyString, callback);
            }
        }.start();
    }

    public void post(String urlString, String bodyString, HttpCallback callback) {
        // A fresh Timer is needed for each call, because handleResponse cancels it and a cancelled
        // Timer cannot be scheduled again.
        timer = new Timer();
        BufferedReader reader = null;
        DataOutputStream out = null;
        HttpURLConnection httpUrlConnection = null;
        String result;
        int httpCode;
        try {

            // 创建连接
            httpUrlConnection = (HttpURLConnection) (new URL(urlString)).openConnection();

            httpUrlConnection.setConnectTimeout(15 * 1000);//连接超时

            httpUrlConnection.setReadTimeout(19 * 1000);//读取返回超时

            httpUrlConnection.setRequestMethod("POST");

            httpUrlConnection.setDoInput(true);

            //设置这个连接是否可以写入数据
            httpUrlConnection.setDoOutput(true);

            //设置不用缓存
            httpUrlConnection.setUseCaches(false);
            //设置允许重定向
            httpUrlConnection.setInstanceFollowRedirects(true);

            httpUrlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

            httpUrlConnection.connect();

            scheduleTimeout(callback);

            out = new DataOutputStream(httpUrlConnection.getOutputStream());

            byte[] content = bodyString.getBytes("UTF-8");

            out.write(content, 0, content.length);

            // 清空缓冲区
            out.flush();

            // 关闭流
            out.close();

            // 获取返回结果
            reader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));

            StringBuffer tmp = new StringBuffer("");

            String line;

            // readLine drops line terminators, so a multi-line body is joined into one string.
            while ((line = reader.readLine()) != null) {

                tmp.append(new String(line.getBytes(), "utf-8"));

            }

            result = tmp.toString();

            reader.close();
            //关闭连接
            httpUrlConnection.disconnect();

            httpCode = httpUrlConnection.getResponseCode();

            lastStatusCode = httpCode;

        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (out != null) out.close();
                if (reader != null) reader.close();
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
            if (httpUrlConnection != null) httpUrlConnection.disconnect();
            // On a fresh instance lastStatusCode is still -1 here, so handleResponse takes the
            // error branch.
            handleResponse(null, lastStatusCode, callback);
            return;
        }
        handleResponse(result, httpCode, callback);
    }


    public interface HttpCallback {
        void onSuccess(String result);

        void onError(String code, String msg);
    }

}
