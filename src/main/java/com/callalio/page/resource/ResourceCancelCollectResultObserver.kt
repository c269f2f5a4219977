/*
 * Reacts to the result of an uncollect request on ResourceVideoActivity. When the call succeeds
 * and reports true, it clears hasCollected on the activity's document and resets both the toolbar
 * and in-page collect icons to the uncollected image; false shows a failure toast. A failed call
 * or null data changes nothing and shows no message.
 */
package com.callalio.page.resource

import android.widget.ImageView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.showToast
import com.callalio.view.MultifunctionToolbar

internal class ResourceCancelCollectResultObserver(private val activity: ResourceVideoActivity) :
        Observer<RetrofitBaseBean<Boolean>> {
    override fun onChanged(value: RetrofitBaseBean<Boolean>) {
        if (value.isSuccess) {
            val cancelCollectSuccess: Boolean? = value.data
            cancelCollectSuccess?.let {
                if (cancelCollectSuccess) {
                    activity.showToast("取消收藏成功")
                    activity.documentInfoBean.hasCollected = false
                    (activity.findViewById<MultifunctionToolbar>(R.id.resource_toolbar).findViewById<ImageView>(R.id.multifunction_toolbar_right_img2)).setImageResource(R.drawable.icon_collect)
                    activity.findViewById<ImageView>(R.id.collect_IV).setImageResource(R.drawable.icon_collect)
                } else {
                    activity.showToast("取消收藏失败")
                }
            }
        }
    }
}
