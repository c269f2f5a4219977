/*
 * Declares the bill endpoints as Retrofit GET calls, each returning a TrainingBaseBean-wrapped
 * payload. Path parameters are substituted into the URL, so insertFromAndroid(42, channel)
 * requests v1/bill/insert-from-android/42/ followed by the channel text.
 */
package app.payment.api

import com.soldatix.pay.android.Order
import com.soldatix.training.bean.TrainingBaseBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Paths are relative and resolve against the Retrofit base URL.
 */
interface BillApi {

    /**
     * 订单插入，APP支付使用
     * @param commodityId 商品id
     * @param channel 渠道
     */
    @GET("v1/bill/insert-from-android/{commodityId}/{channel}")
    fun insertFromAndroid(@Path("commodityId") commodityId: Long, @Path("channel") channel: String): Call<TrainingBaseBean<Order>>

    /**
     * 获取当前用户的水滴
     */
    @GET("v1/bill/get-user-rmb")
    fun getUserRmb(): Call<TrainingBaseBean<Double>>

    /**
     * 插入流水
     */
    @GET("v1/bill/insert-user-rmb/{commodityId}")
    fun insertUserRmb(@Path("commodityId") commodityId: Long): Call<TrainingBaseBean<Double>>

}
