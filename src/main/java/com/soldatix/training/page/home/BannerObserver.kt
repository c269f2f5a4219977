/*
 * Takes the slideshow response for the learning page and puts it in the banner slot of the host's
 * item list. It then marks the banner style as loaded and asks the host to refresh.
 */
package com.soldatix.training.page.home

import androidx.core.util.set
import androidx.lifecycle.Observer
import com.soldatix.training.bean.SlideshowData
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.TrainingSlideshowBean
import com.callalio.bean.RetrofitBaseBean

class BannerObserver(private val host: TrainingLearningFragment) :
    Observer<RetrofitBaseBean<TrainingBaseBean<List<TrainingSlideshowBean>>>> {
    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<List<TrainingSlideshowBean>>>) {
        if (bean.isSuccess) {
            bean.data?.data?.let { slideshowList ->
                if (slideshowList.isNotEmpty()) {
                    // Slot 0 of learningItems holds the banner. A failed, null or empty response
                    // leaves its earlier data unchanged.
                    val banner = host.learningItems[0]
                    banner.data = SlideshowData(slideshowList)
                }
            }
        }
        
        // This is set even when the request fails, so a failed request still counts as finished
        // for the host.
        host.itemVisibility[LearningItemStyle.BANNER.type] = true
        host.refreshIfReady()
    }
}
