/*
 * Declares the Retrofit calls for orders and payment. They list orders, create and pay them, look
 * up payment and monthly details, and fetch consumption logs, pay ways and privileges. Each method
 * only builds a Call, and the interface enforces no order of calls.
 */
package com.soldatix.client.api

import com.callalio.bean.CreateOrderBean
import com.callalio.bean.CreateOrderBody
import com.callalio.bean.OrderBean
import com.callalio.bean.OrderConsumeListBean
import com.callalio.bean.OrderMonthListBean
import com.callalio.bean.OrderMonthlyInfoBean
import com.callalio.bean.OrderPaymentInfoBean
import com.callalio.bean.OrderPaymentListBean
import com.callalio.bean.PayOrderBean
import com.callalio.bean.PayOrderBody
import com.callalio.bean.PaywaysBean
import com.callalio.bean.PrivilegesBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface OrderApi {
    @GET("/api/v1/order/list")
    fun getOrderList(): Call<List<OrderBean>>

    /**
     * payWay goes in the query string while PayOrderBody is serialized into the request body, so
     * one request carries both.
     */
    @POST("/api/v1/order/pay")
    fun payOrder(@Query("payWay") payWay: Int, @Body body: PayOrderBody): Call<PayOrderBean>

    @POST("/api/v1/order/create")
    fun createOrder(@Body body: CreateOrderBody): Call<CreateOrderBean>

    /**
     * The order number is sent as orderno here and in getMonthlyInfo, but as orderNo in
     * getPayWays. Retrofit passes names verbatim, so each call keeps its own spelling.
     */
    @GET("/api/v1/order/paymentinfo")
    fun getPaymentInfo(@Query("orderno") orderno: String): Call<OrderPaymentInfoBean>

    @GET("/api/v1/order/monthlylist")
    fun getMonthlyOrderList(@QueryMap params: Map<String, String>): Call<OrderMonthListBean>

    @GET("/api/v1/order/monthlyinfo")
    fun getMonthlyInfo(@Query("orderno") orderno: String): Call<OrderMonthlyInfoBean>

    @GET("/api/v1/user/consumelog/list")
    fun getConsumeLog(@QueryMap params: Map<String, String>): Call<OrderConsumeListBean>

    @GET("/api/v1/pay/payways")
    fun getPayWays(@Query("orderNo") orderNo: String): Call<PaywaysBean>

    @GET("/api/v1/pay/privileges")
    fun getPrivileges(@QueryMap params: Map<String, String>): Call<PrivilegesBean>

    @GET("/api/v1/order/paymentlist")
    fun getPaymentList(@QueryMap params: Map<String, String>): Call<OrderPaymentListBean>
}
