package com.soldatix.pay.android;

import com.soldatix.pay.android.util.AsyncTaskHttp;
import com.soldatix.pay.android.util.YipayUtils;

/**
 * Talks to the cashier server: posts an order and hands the charge it answers to the handle.
 */
class PaymentDataSource {

    /**
     * Posts the order as JSON to the cashier's charges endpoint. The handle gets the reply body as
     * a string: an empty body asks for the cashier screen, otherwise it is the charge.
     */
    static void postChargeTask(Order order, AsyncTaskHttp.HttpPostHandle<String> handle) {
        AsyncTaskHttp.AsyncRequest<String> request = new AsyncTaskHttp.AsyncRequest<>();
        request.method = AsyncTaskHttp.Method.POST;
        request.contentType = AsyncTaskHttp.ContentType.JSON;
        request.url = YipayConfig.CASHIER_BASE_URL + "/v1/charges";
        request.body = YipayUtils.GSON.toJson(order);
        request.response = String.class;
        request.handle = handle;
        new AsyncTaskHttp<>(request).execute();
    }
}
