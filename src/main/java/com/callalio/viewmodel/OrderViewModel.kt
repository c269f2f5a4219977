/*
 * Lets order and payment screens list orders, bills and monthly data, create an order, look up pay
 * ways and privileges, and pay. Each method passes its arguments plus a matching MutableLiveData
 * field to the injected OrderRepository, and a screen reads the outcome by observing that field.
 * The repository is assigned in the init block; if it is null, every call is skipped by the safe
 * call.
 */
package com.callalio.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.di.component2.DaggerOrderComponent

import com.soldatix.client.repository.OrderRepository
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

class OrderViewModel : ViewModel() {

    /**
     * Assigned through the generated component's setter and read with ?. in each method, so a null
     * value turns every call into a no-op.
     */
    @set:Inject
    var repository: OrderRepository? = null

    // Injection runs after the repository's initializer so the injected value is kept.
    init {
        DaggerOrderComponent.create().inject(this)
    }

    /**
     * One observable per kind of request; calling the same method again reports into the same
     * field.
     */
    val orders = MutableLiveData<RetrofitBaseBean<List<OrderBean>>>()
    val orderMonths = MutableLiveData<RetrofitBaseBean<OrderMonthListBean>>()
    val paymentList = MutableLiveData<RetrofitBaseBean<OrderPaymentListBean>>()
    val consumeList = MutableLiveData<RetrofitBaseBean<OrderConsumeListBean>>()
    val paymentInfo = MutableLiveData<RetrofitBaseBean<OrderPaymentInfoBean>>()
    val monthlyInfo = MutableLiveData<RetrofitBaseBean<OrderMonthlyInfoBean>>()
    val createOrder = MutableLiveData<RetrofitBaseBean<CreateOrderBean>>()
    val privileges = MutableLiveData<RetrofitBaseBean<PrivilegesBean>>()
    val payways = MutableLiveData<RetrofitBaseBean<PaywaysBean>>()
    val payOrder = MutableLiveData<RetrofitBaseBean<PayOrderBean>>()

    fun loadOrders() {
        repository?.loadOrders(orders)
    }

    /**
     * The method and the field share the name createOrder; the bare createOrder passed here is the
     * field, the target for the repository's reply.
     */
    fun createOrder(createOrderBody: CreateOrderBody) {
        repository?.createOrder(createOrderBody, createOrder)
    }

    fun loadConsumeList(params: Map<String, String>) {
        repository?.loadConsumeList(params, consumeList)
    }

    fun loadOrderMonths(params: Map<String, String>) {
        repository?.loadOrderMonths(params, orderMonths)
    }

    /**
     * Named loadPaymentList here, but it forwards to the repository's loadOrderPayments.
     */
    fun loadPaymentList(params: Map<String, String>) {
        repository?.loadOrderPayments(params, paymentList)
    }

    fun loadMonthlyInfo(orderNo: String) {
        repository?.loadMonthlyInfo(orderNo, monthlyInfo)
    }

    fun loadPaymentInfo(orderNo: String) {
        repository?.loadPaymentInfo(orderNo, paymentInfo)
    }

    fun loadPayways(orderNo: String) {
        repository?.loadPayways(orderNo, payways)
    }

    fun loadPrivileges(params: Map<String, String>) {
        repository?.loadPrivileges(params, privileges)
    }

    /**
     * payWayId is passed separately from the body and first in order, and the reply goes to the
     * payOrder field, which shares this method's name.
     */
    fun payOrder(payWayId: Int, payOrderBody: PayOrderBody) {
        repository?.payOrder(payWayId, payOrderBody, payOrder)
    }
}
