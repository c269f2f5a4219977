/*
 * Routes a banner tap by the slide's link type: web links open in a title-less web view, and
 * course links open through the learning adapter.
 */
package com.soldatix.training.page.home

import android.view.View
import com.soldatix.training.bean.HomeItemData
import com.soldatix.training.bean.TrainingSlideshowBean
import com.youth.banner.listener.OnBannerListener
import com.callalio.page.webview.WebSiteNoTitleActivity

class SlideshowBannerListener(
    private val view: View,
    private val homeItem: HomeItemData,
    private val adapter: TrainingLearningAdapter,
    private val bannerList: List<TrainingSlideshowBean>,
    private val anchorView: View
):OnBannerListener<TrainingSlideshowBean> {
    override fun OnBannerClick(data: TrainingSlideshowBean, position: Int) {
        // Only "1" and "2" are handled; any other link type, or a null linkData, ignores the tap.
        when(data.linkType) {
            "1" -> {
                data.linkData?.let {
                    WebSiteNoTitleActivity.start(view.context, it, null)
                }
            }
            "2" -> {
                data.linkData?.let {
                    // linkData must be a decimal number here, because toLong throws on anything
                    // else.
                    val courseId = it.toLong()
                    adapter.openCourse(view.context, courseId)
                }
            }
        }
    }
}
