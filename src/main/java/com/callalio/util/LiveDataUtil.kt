package com.callalio.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** LiveData observing with the value as the receiver of the block. */
object LiveDataUtil {
    fun <T> observeData(data: LiveData<T>, owner: LifecycleOwner, block: T.() -> Unit) {
        data.observe(owner) { value -> value?.block() }
    }
}
