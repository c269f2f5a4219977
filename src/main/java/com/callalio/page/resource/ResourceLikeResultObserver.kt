/*
 * Applies the result of a like request on ResourceVideoActivity. A successful call returning true
 * raises the document's like count, shows it in the label and toolbar counter, swaps both like
 * icons to the liked image and disables both like controls. It then appends softId to the current
 * user's IntegerListRecord and writes that record to the local database. False shows a failure
 * toast; an unsuccessful call or null data is ignored.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.base.ZxxkApplication
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.showToast
import com.callalio.view.MultifunctionToolbar
import app.model2.IntegerListRecord
import java.util.ArrayList

internal class ResourceLikeResultObserver(private val activity: ResourceVideoActivity) :
    Observer<RetrofitBaseBean<Boolean>> {
    override fun onChanged(value: RetrofitBaseBean<Boolean>) {
        if (value.isSuccess) {
            val likeSuccess: Boolean? = value.data
            likeSuccess?.let {
                if (likeSuccess) {
                    activity.showToast("点赞成功")
                    activity.documentInfoBean.let {
                        // The count is raised locally, not refetched: 7 becomes 8, and the label
                        // and toolbar counter below both show 8.
                        it.likes = it.likes + 1
                    }
                    activity.findViewById<TextView>(R.id.recommend_TV).text = "${activity.documentInfoBean.likes}人喜欢"
                    activity.findViewById<MultifunctionToolbar>(R.id.resource_toolbar).findViewById<TextView>(R.id.multifunction_toolbar_right_img3_tv).visibility =
                        View.VISIBLE
                    // The toolbar counter shows the same like count as the label.
                    activity.findViewById<MultifunctionToolbar>(R.id.resource_toolbar).findViewById<TextView>(R.id.multifunction_toolbar_right_img3_tv).text =
                        activity.documentInfoBean.likes.toString()
                    (activity.findViewById<MultifunctionToolbar>(R.id.resource_toolbar).findViewById<ImageView>(R.id.multifunction_toolbar_right_img3)).setImageResource(R.drawable.icon_recommended)
                    activity.findViewById<ImageView>(R.id.recommend_IV).setImageResource(R.drawable.icon_recommended)
                    (activity.findViewById<MultifunctionToolbar>(R.id.resource_toolbar).findViewById<ImageView>(R.id.multifunction_toolbar_right_img3)).isEnabled = false
                    activity.findViewById<LinearLayout>(R.id.recommend_layout).isEnabled = false
                    // Remember the liked resource locally for the current user
                    activity.userPostPratseEntity ?: let {
                        activity.userPostPratseEntity = IntegerListRecord()
                        activity.userPostPratseEntity?.apply {
                            key = activity.userId
                            values = ArrayList()
                        }
                    }
                    activity.userPostPratseEntity?.let {
                        it.values.add(activity.softId)
                        // insertOrReplace stores the record whether or not it already exists in
                        // the database.
                        ZxxkApplication.instance.daoSession.userPostPratseEntityDao.insertOrReplace(activity.userPostPratseEntity)
                    }
                } else {
                    activity.showToast("点赞失败")
                }
            }
        }
    }

}
