/*
 * Singleton observer for the learning-record insert response; it checks for success and reads the
 * payload but changes no state and calls nothing.
 */
package com.soldatix.training.page.course

import androidx.lifecycle.Observer
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.UserLearnInsertBean
import com.callalio.bean.RetrofitBaseBean

internal object LearnInsertObserver : Observer<RetrofitBaseBean<TrainingBaseBean<UserLearnInsertBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<UserLearnInsertBean>>) {
        if (bean.isSuccess) {
            bean.data?.data
        }
    }
}
