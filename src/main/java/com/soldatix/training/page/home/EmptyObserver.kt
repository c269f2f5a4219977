/*
 * Shared observer for responses with a Unit payload that ignores every update, for places that
 * need an observer but no reaction.
 */
package com.soldatix.training.page.home

import androidx.lifecycle.Observer
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean

/**
 * Simple observer that does nothing
 */
internal object EmptyObserver : Observer<RetrofitBaseBean<TrainingBaseBean<Unit>>> {
    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<Unit>>) {
        // Do nothing
    }
}
