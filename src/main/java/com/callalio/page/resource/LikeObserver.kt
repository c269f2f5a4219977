/*
 * Handles the reply to a like request on ResourceActivity. A successful reply with data true adds
 * one to the cached like count and shows the new count in the page text and the toolbar badge. It
 * also switches both like icons to the liked form and disables both like controls, so the resource
 * cannot be liked again from this screen. Finally it adds the resource id to the user's locally
 * stored IntegerListRecord through the application's DAO session. Data false shows a failure
 * toast.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.model2.IntegerListRecord
import com.soldatix.client.R
import com.callalio.base.ZxxkApplication
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.showToast
import com.callalio.view.MultifunctionToolbar
import java.util.ArrayList

class LikeObserver(private val activity: ResourceActivity) : Observer<RetrofitBaseBean<Boolean>> {
    override fun onChanged(bean: RetrofitBaseBean<Boolean>) {
        if (bean.isSuccess) {
            bean.data?.run {
                if (this) {
                    activity.showToast("点赞成功")
                    // The count is bumped locally rather than reloaded, so the texts below read
                    // the new value. For example, 7 becomes 8, and both the page text and the
                    // badge show 8.
                    activity.requireDocumentInfoBean.run { likes += 1 }
                    activity.findViewById<TextView>(R.id.recommend_TV).text = "${activity.requireDocumentInfoBean.likes}人喜欢"
                    activity.findViewById<MultifunctionToolbar>(R.id.resource_toolbar).findViewById<TextView>(R.id.multifunction_toolbar_right_img3_tv).visibility = View.VISIBLE
                    activity.findViewById<MultifunctionToolbar>(R.id.resource_toolbar).findViewById<TextView>(R.id.multifunction_toolbar_right_img3_tv).text = activity.requireDocumentInfoBean.likes.toString()
                    activity.findViewById<MultifunctionToolbar>(R.id.resource_toolbar).findViewById<ImageView>(R.id.multifunction_toolbar_right_img3).setImageResource(R.drawable.icon_recommended)
                    activity.findViewById<ImageView>(R.id.recommend_IV).setImageResource(R.drawable.icon_recommended)
                    activity.findViewById<MultifunctionToolbar>(R.id.resource_toolbar).findViewById<ImageView>(R.id.multifunction_toolbar_right_img3).isEnabled = false
                    activity.findViewById<LinearLayout>(R.id.recommend_layout).isEnabled = false

                    activity.apply {
                        // The record is created only when missing, keyed by userId with an empty
                        // list, so the first like of a user still has a list to add to.
                        if (userPostPratseEntity == null) {
                            userPostPratseEntity = IntegerListRecord().apply {
                                key = userId
                                values = ArrayList()
                            }
                        }
                        userPostPratseEntity?.run {
                            values.add(softId)
                            // insertOrReplace writes the whole record, so the stored list becomes
                            // the in-memory list including the new id.
                            ZxxkApplication.instance.daoSession.userPostPratseEntityDao.insertOrReplace(userPostPratseEntity)
                        }
                    }
                } else {
                    activity.showToast("点在失败")
                }
            }
        }
    }
}
