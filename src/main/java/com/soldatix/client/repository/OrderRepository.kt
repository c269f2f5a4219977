/*
 * Forwards order, payment, privilege and consumption-log requests, plus order creation and
 * payment, to OrderApi. Each method enqueues one call and hands the caller's MutableLiveData to a
 * new RetrofitLiveCallback, returning nothing itself. A null api makes every method a silent
 * no-op. Nothing is cached or retried here, so each call sends a fresh request.
 */
package com.soldatix.client.repository

import androidx.lifecycle.MutableLiveData
import app.net.callback.RetrofitLiveCallback
import com.soldatix.client.api.OrderApi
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
import com.callalio.bean.RetrofitBaseBean
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OrderRepository @Inject constructor(var api: OrderApi?) {

    fun loadOrderMonths(params: Map<String, String>,liveData: MutableLiveData<RetrofitBaseBean<OrderMonthListBean>>) {
        api?.getMonthlyOrderList(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadOrderPayments(params: Map<String, String>,liveData: MutableLiveData<RetrofitBaseBean<OrderPaymentListBean>>) {
        api?.getPaymentList(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadPrivileges(params: Map<String, String>,liveData: MutableLiveData<RetrofitBaseBean<PrivilegesBean>>) {
        api?.getPrivileges(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * orderNo is a String here, while payOrder takes an Int id; this repository converts nothing
     * between the two.
     */
    fun loadPaymentInfo(orderNo: String,liveData: MutableLiveData<RetrofitBaseBean<OrderPaymentInfoBean>>) {
        api?.getPaymentInfo(orderNo)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadPayways(orderNo: String,liveData: MutableLiveData<RetrofitBaseBean<PaywaysBean>>) {
        api?.getPayWays(orderNo)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadOrders(liveData: MutableLiveData<RetrofitBaseBean<List<OrderBean>>>){
        api?.getOrderList()?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadConsumeList(params: Map<String, String>,liveData: MutableLiveData<RetrofitBaseBean<OrderConsumeListBean>>){
        api?.getConsumeLog(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadMonthlyInfo(orderNo: String,liveData: MutableLiveData<RetrofitBaseBean<OrderMonthlyInfoBean>>){
        api?.getMonthlyInfo(orderNo)?.enqueue(RetrofitLiveCallback(liveData))
    }

    //--------------------- 订单 ------------------------------

    fun createOrder(createOrderBody: CreateOrderBody, liveData: MutableLiveData<RetrofitBaseBean<CreateOrderBean>>){
        // The body is passed as given. Two calls with the same body enqueue two separate requests,
        // since nothing here guards against repeats.
        api?.createOrder(createOrderBody)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun payOrder( id: Int,payOrderBody: PayOrderBody,liveData: MutableLiveData<RetrofitBaseBean<PayOrderBean>>){
        // id goes first and the body second, matching OrderApi.payOrder; the result arrives later
        // through the liveData, not as a return value.
        api?.payOrder(id, payOrderBody)?.enqueue(RetrofitLiveCallback(liveData))
    }

}
