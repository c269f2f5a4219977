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
                // Cleared then refilled, so the list mirrors only the latest response; null data
                // leaves the old entries in place.
                MinePreferenceActivity.getTextBooksList(activity).clear()
                MinePreferenceActivity.getTextBooksList(activity).addAll(textBookVersionList)
                for (item: TextBookVersionBean in MinePreferenceActivity.getTextBooksList(activity)) {
                    // Items whose id matches the stored textbook id are marked selected and all
                    // others unmarked, so a stale selection does not survive.
                    item.setSelected(if ((item.getId() == MinePreferenceActivity.getTextBookId(activity))) true else false)
                }
                MinePreferenceActivity.getTextBookAdapter(activity).notifyDataSetChanged()
            }
        }
    }

}
