/*
 * Wraps one ResourceActivity's documentInfoBean as a mutable property reference. Its getter reads
 * the field, and its setter casts to DocumentInfoBean? and writes.
 */
package com.callalio.page.resource

import com.callalio.bean.DocumentInfoBean
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class InitListeners13DocumentInfoRef(activity: ResourceActivity) :
    MutablePropertyReference0Impl(
        activity,
        ResourceActivity::class.java,
        "documentInfoBean",
        "getDocumentInfoBean()Lcom/callalio/bean/DocumentInfoBean;",
        0
    ) {
    override fun get(): Any? = (receiver as ResourceActivity).documentInfoBean
    /**
     * A wrong-typed value throws ClassCastException at the cast, while null is stored.
     */
    override fun set(value: Any?) {
        (receiver as ResourceActivity).documentInfoBean = value as DocumentInfoBean?
    }
}
