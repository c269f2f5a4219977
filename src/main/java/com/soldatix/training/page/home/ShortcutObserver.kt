/*
 * Handles the category response for the learning page. A non-empty list replaces the app-wide
 * presetCategories and becomes the data of the shortcut slot (index 1). It also becomes the data
 * of the footer slot (index 6), together with whether the video-cache view is visible. The
 * shortcut and footer styles are then marked loaded whatever the outcome, and the host is asked to
 * refresh.
 */
package com.soldatix.training.page.home

import android.view.View
import android.widget.RelativeLayout
import androidx.core.util.set
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.soldatix.training.bean.FooterData
import com.soldatix.training.bean.ShortcutData
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.TrainingCategoryBean
import com.callalio.base.ZxxkApplication
import com.callalio.bean.RetrofitBaseBean

class ShortcutObserver(private val host: TrainingLearningFragment) :
    Observer<RetrofitBaseBean<TrainingBaseBean<List<TrainingCategoryBean>>>> {
    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<List<TrainingCategoryBean>>>) {
        if (bean.isSuccess && bean != null) {
            bean.data?.data?.let { categoryList ->
                if (categoryList.isNotEmpty()) {
                    // These are cleared and refilled only for a non-empty list, so an empty or
                    // failed response keeps the earlier categories.
                    ZxxkApplication.presetCategories.clear()
                    ZxxkApplication.presetCategories.addAll(categoryList)
                    
                    host.learningItems[1].let {
                        it.data = ShortcutData(categoryList)
                    }
                    
                    host.learningItems[6].let {
                        // The visibility of t_video_cache is read when the response arrives.
                        // requireView throws if the fragment's view is gone.
                        val cacheVisible = host.requireView().findViewById<RelativeLayout>(R.id.t_video_cache).visibility == View.VISIBLE
                        it.data = FooterData(categoryList, cacheVisible)
                    }
                }
            }
        }
        
        host.itemVisibility[LearningItemStyle.SHORTCUT.type] = true
        host.itemVisibility[LearningItemStyle.FOOTER.type] = true
        host.refreshIfReady()
    }
}
