/*
 * Short toast helpers for fragments and contexts, plus observeOnce, which wraps an observer in
 * ObserveOnceObserver so that it fires only for the first delivered value.
 */
package com.callalio.util

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun Fragment.showToast(content: String) {
    Toast.makeText(activity?.applicationContext, content, Toast.LENGTH_SHORT).show()
}


fun Context.showToast(content: String) {
    Toast.makeText(this, content, Toast.LENGTH_SHORT).show()
}



fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, ObserveOnceObserver(this, observer))
}
