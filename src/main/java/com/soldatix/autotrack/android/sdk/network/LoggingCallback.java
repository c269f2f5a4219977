package com.soldatix.autotrack.android.sdk.network;

/**
 * Prints the successful response only. onError and onFinish do nothing.
 */
public class LoggingCallback implements HttpRequest.Callback2 {
    /**
     * 解析结果 返回网络请求结果成功
     *
     * @param result 字符串
     */
    @Override
    public void onSuccess(String result) {
        System.out.println("result = " + result);
    }

    /**
     * 网络请求出现异常 返回网络请求结果错误
     *
     * @param exception Exception错误
     */
    @Override
    public void onError(Exception exception) {

    }

    /**
     * 请求结束
     */
    @Override
    public void onFinish() {

    }
}
