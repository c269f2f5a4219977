/*
 * Listens for the recommended-channel response and, when it carries a non-empty course list, wraps
 * that list in RecommendChannelData and stores it in the sixth entry of the fragment's
 * learningItems. Whatever the response, it then flags the recommend-channel group in
 * itemVisibility and calls refreshIfReady.
 */
package com.soldatix.training.page.home

import androidx.core.util.set
import androidx.lifecycle.Observer
import com.soldatix.training.bean.CourseRecommendChannelBean
import com.soldatix.training.bean.RecommendChannelData
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean

internal class RecommendChannelObserver internal constructor(private val homeViewModel: TrainingLearningFragment) :
    Observer<RetrofitBaseBean<TrainingBaseBean<List<CourseRecommendChannelBean>>>> {
    override fun onChanged(channelClassBeanRetrofitBaseBean: RetrofitBaseBean<TrainingBaseBean<List<CourseRecommendChannelBean>>>) {
        if (channelClassBeanRetrofitBaseBean.isSuccess && channelClassBeanRetrofitBaseBean.data != null) {
            val trainingBaseBean = channelClassBeanRetrofitBaseBean.data
            if (trainingBaseBean != null) {
                val courseClassList = trainingBaseBean.data
                if (courseClassList != null && courseClassList.isNotEmpty()) {
                    // Index 5 is fixed, so learningItems must hold at least six entries when this
                    // runs, or it throws.
                    homeViewModel.learningItems[5]
                        .setData(
                            RecommendChannelData(
                                courseClassList
                            )
                        )
                }
            }
        }
        // This runs even on failure or an empty list, so the group is always flagged before
        // refreshIfReady is called.
        homeViewModel.itemVisibility[LearningItemStyle.RECOMMEND_CHANNEL_GROUP.type] =
            true
        homeViewModel.refreshIfReady()
    }
}
