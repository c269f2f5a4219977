package com.callalio.bean

/** Result of paying an order; orderInfo.status 0 needs the cashier, 1 paid, 2 failed. */
data class PayOrderBean(
    val orderInfo: OrderInfo = OrderInfo(),
    val paymentInfo: PaymentInfo = PaymentInfo()
) {
    data class OrderInfo(val status: Int = 0)
}
