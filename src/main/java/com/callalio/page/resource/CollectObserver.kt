/*
 * Handles the server reply to a collect request for the resource shown in ResourceActivity, as the
 * reverse of the un-collect observer. Only a successful reply with data true sets hasCollected and
 * switches the toolbar icon, the page icon and the label to the collected state. Data false gives
 * a failure toast, and a failed reply or null data is ignored.
 */
package com.callalio.page.resource

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.showToast
import com.callalio.view.MultifunctionToolbar

class CollectObserver(private val activity: ResourceActivity) : Observer<RetrofitBaseBean<Boolean>> {
    override fun onChanged(bean: RetrofitBaseBean<Boolean>) {
        if (bean.isSuccess) {
            bean.data?.run {
                if (this) {
                    activity.showToast("收藏成功")
                    activity.requireDocumentInfoBean.hasCollected = true
                    activity.findViewById<MultifunctionToolbar>(R.id.resource_toolbar).findViewById<ImageView>(R.id.multifunction_toolbar_right_img2).setImageResource(R.drawable.icon_collected)
                    activity.findViewById<ImageView>(R.id.collect_IV).setImageResource(R.drawable.icon_collected)
                    activity.findViewById<TextView>(R.id.collect_TV).text = "已收藏"
                } else {
                    activity.showToast("收藏失败")
                }
            }
        }
    }
}
