/*
 * Reacts to each bonus-list response for MineBonusFragment: it stops both refresh and load-more
 * spinners, then on success either replaces the list (page 1) or appends to it, and redraws the
 * adapter.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.BonusListBean
import com.callalio.bean.RetrofitBaseBean
import kotlinx.android.synthetic.main.fragment_mine_bonus.*

internal class BonusListObserver( private val fragment:MineBonusFragment) : Observer<RetrofitBaseBean<BonusListBean>> {
    override fun onChanged(t: RetrofitBaseBean<BonusListBean>) {
        fragment.bonus_refresh.finishLoadMore()
        fragment.bonus_refresh.finishRefresh()
        if (t.isSuccess) {
            t.data?.result?.let {
                // Page 1 means a fresh load, so the old rows are cleared; the empty view is
                // attached only once.
                if(fragment.pageIndex==1) {
                    fragment.bonusList.clear()
                    if(fragment.bonusAdapter.emptyView==null){
                        fragment.bonusAdapter.setEmptyView(R.layout.layout_empty, fragment.bonus_refresh)

                    }
                }
                if (it.isNotEmpty()) {

                    fragment.bonusList.addAll(it)
                }
                fragment.bonusAdapter.notifyDataSetChanged()
            }
        }
    }
}
