/*
 * Wraps an observer so it receives one value and then unregisters itself from the LiveData it
 * watches.
 */
package com.callalio.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * LiveData 观察一次后移除自身
 */
class ObserveOnceObserver<T>(private val liveData: LiveData<T>, private val observer: Observer<T>) :
    Observer<T> {
    override fun onChanged(t: T?) {
        observer.onChanged(t)
        liveData.removeObserver(this)
    }
}
