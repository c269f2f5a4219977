package com.callalio.bean

import com.soldatix.pay.android.Order

/** Payment data holding the cashier order handed to the pay SDK. */
class PaymentInfo {
    lateinit var cashierOrder: Order
}
