/*
 * Applies a vote response to the school page's master view and records the vote locally. The vote
 * button is re-enabled on every response. A true result switches the button to the voted label in
 * grey, raises the displayed count by one, appends the school id to the user's IntegerListSnapshot
 * and persists that snapshot through the DAO. A false result shows a failure toast.
 */
package com.callalio.page.infopage

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.base.ZxxkApplication
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.ToastHelper
import app.model2.IntegerListSnapshot

internal class SchoolVoteObserver(private val activity: SchoolInfoPageActivity) :
    Observer<RetrofitBaseBean<Boolean>> {
    override fun onChanged(bean: RetrofitBaseBean<Boolean>) {
        activity.masterView?.findViewById<TextView>(R.id.vote_btn)?.isEnabled = true
        if (bean.isSuccess) {
            bean.data?.let {
                activity.masterView?.let { view ->
                    view.findViewById<TextView>(R.id.vote_btn).isEnabled = true
                    if (it) {
                        view.findViewById<TextView>(R.id.vote_btn).text = "已投票"
                        view.findViewById<TextView>(R.id.vote_btn).setBackgroundResource(R.drawable.shape_border_common99_round)
                        view.findViewById<TextView>(R.id.vote_btn).setTextColor(activity.resources.getColor(R.color.common99))
                        // The count is read back from the TextView, so that text must hold a plain
                        // integer; for example, "12" becomes "13".
                        val count = view.findViewById<TextView>(R.id.master_vote_num).text.toString().toInt() + 1
                        view.findViewById<TextView>(R.id.master_vote_num).text = count.toString()
                        // The snapshot is created once, keyed by userId, and then reused, so later
                        // votes append to the same values list.
                        if (activity.userPostVoteEntity == null) {
                            activity.userPostVoteEntity = IntegerListSnapshot().apply {
                                key = activity.userId
                                values = ArrayList()
                            }
                        }
                        activity.userPostVoteEntity?.run {
                            values.add(activity.schoolId)
                            // Saving after the append keeps the stored snapshot in step with the
                            // in-memory list.
                            ZxxkApplication.instance
                                .daoSession.userPostVoteEntityDao.insertOrReplace(activity.userPostVoteEntity)
                        }
                    } else {
                        ToastHelper.showToast(activity, "投票失败")
                    }
                }
            }
        }
    }
}
