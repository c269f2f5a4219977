/*
 * Handles the result of a collect request on ResourceVideoActivity: a successful call returning
 * true sets hasCollected and switches both collect icons to the collected image, while false only
 * shows a failure toast.
 */
package com.callalio.page.resource

import android.widget.ImageView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.showToast
import com.callalio.view.MultifunctionToolbar

internal class ResourceCollectResultObserver(private val activity: ResourceVideoActivity) :
        Observer<RetrofitBaseBean<Boolean>> {
    override fun onChanged(value: RetrofitBaseBean<Boolean>) {
        if (value.isSuccess) {
            // Null data or an unsuccessful call is ignored silently, leaving the flag and icons
            // untouched.
            val collectSuccess: Boolean? = value.data
            collectSuccess?.let {
                if (collectSuccess) {
                    activity.showToast("收藏成功")
                    activity.documentInfoBean.hasCollected = true
                    (activity.findViewById<MultifunctionToolbar>(R.id.resource_toolbar).findViewById<ImageView>(R.id.multifunction_toolbar_right_img2)).setImageResource(R.drawable.icon_collected)
                    activity.findViewById<ImageView>(R.id.collect_IV).setImageResource(R.drawable.icon_collected)
                } else {
                    activity.showToast("收藏失败")
                }
            }
        }
    }
}
