/*
 * Applies the hot-tag response to the page's search box. The preset keyword is cleared first. A
 * non-blank tag name from a successful response is shown in t_preset_search_keywords and kept in
 * ZxxkApplication.presetSearchKeywords.
 */
package com.soldatix.training.page.home

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.soldatix.training.bean.HotTagBean
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.base.ZxxkApplication
import com.callalio.bean.RetrofitBaseBean

class HotTagObserver(private val host: TrainingLearningFragment) :
    Observer<RetrofitBaseBean<TrainingBaseBean<HotTagBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<HotTagBean>>) {
        // It is reset first, so a failed or blank response leaves no old keyword behind.
        ZxxkApplication.presetSearchKeywords = ""
        if (bean.isSuccess) {
            bean.data?.data?.let { hotTag ->
                val tagName = hotTag.name
                if (!tagName.isNullOrBlank()) {
                    // requireView throws if the fragment's view does not exist, so this must run
                    // while the view is created.
                    host.requireView().findViewById<TextView>(R.id.t_preset_search_keywords).apply {
                        text = tagName
                    }
                    ZxxkApplication.presetSearchKeywords = tagName
                }
            }
        }
    }
}
