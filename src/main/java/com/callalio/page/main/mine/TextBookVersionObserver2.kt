/*
 * Replaces the activity's textbook list with the versions from a successful response, selects the
 * version whose id equals textBookId and redraws the textbook adapter.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.TextBookVersionBean

internal class TextBookVersionObserver2(private val activity: MinePreferenceActivity) :
    Observer<RetrofitBaseBean<List<TextBookVersionBean>>> {
    override fun onChanged(retrofitTextBookVersionListBean: RetrofitBaseBean<List<TextBookVersionBean>>) {
        if (retrofitTextBookVersionListBean.isSuccess) {
            val textBookVersionList: List<TextBookVersionBean>? =
                retrofitTextBookVersionListBean.data
            if (textBookVersionList != null) {
                // Clearing before adding means a repeated response of 3 versions leaves 3 items,
                // not 6.
                activity.textBooksList.clear()
                activity.textBooksList.addAll(textBookVersionList)
                for (item: TextBookVersionBean in activity.textBooksList) {
                    // Every version whose id differs from textBookId is explicitly unselected, so
                    // no stale mark survives from an earlier list.
                    item.setSelected(if ((item.getId() == activity.textBookId)) true else false)
                }
                activity.textBookAdapter.notifyDataSetChanged()
            }
        }
    }

}
