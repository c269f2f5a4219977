/*
 * Provides a bound, mutable property reference to seniorChargeBean on one SeniorMemberFragment, so
 * that get and set read and write that fragment's field.
 */
package com.callalio.page.main.mine

import com.callalio.bean.SeniorProduct
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class SeniorChargeBeanReference(receiver: SeniorMemberFragment) : MutablePropertyReference0Impl(
        receiver, SeniorMemberFragment::class.java, "seniorChargeBean",
        "getSeniorChargeBean()Lcom/callalio/bean/SeniorProduct;", 0) {

    override fun get(): Any? {
        return (receiver as SeniorMemberFragment).seniorChargeBean
    }

    /**
     * The value must be a non-null SeniorProduct, or the cast throws.
     */
    override fun set(value: Any?) {
        (receiver as SeniorMemberFragment).seniorChargeBean = value as SeniorProduct
    }
}
