/*
 * Mirrors the follow handler for unfollow replies. It takes the oldest position queued in
 * adapter.pendingUnfollows and re-enables that row's button. When the reply succeeds with status
 * true, it restyles the button with the orange follow look and clears focused on the row's
 * AttentionResultBean. A status of false shows the reply's message. Requests and queued positions
 * must stay in the same order.
 */
package com.callalio.page.infopage

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.AttentionBean
import com.callalio.bean.AttentionResultBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.showToast

/**
 * Same rules as AdapterFollowObserver: items must be the list behind the adapter, and the row is
 * the first in adapter.pendingUnfollows.
 */
class AdapterUnfollowObserver(private val adapter: AttentionAdapter,private val items: List<*>) :
    Observer<RetrofitBaseBean<AttentionBean>> {
    override fun onChanged(it: RetrofitBaseBean<AttentionBean>?) {
        adapter.pendingUnfollows.removeFirstOrNull()?.let { position -> adapter.currentPosition = position }
        (adapter.getViewByPosition(adapter.currentPosition, R.id.attention_btn) as? TextView)?.isEnabled = true
        // A null reply throws through !!. A reply with isSuccess false or null data ends here.
        if (it!!.isSuccess) {
            it.data?.let { followState ->
                adapter.getViewByPosition(adapter.currentPosition, R.id.attention_btn)
                    ?.let { btn ->
                        (btn as TextView).apply {
                            isEnabled=true
                            //重置成未关注状态
                            with(followState) {
                                if (status) {
                                    text = "关    注"
                                    setBackgroundResource(R.drawable.shape_border_ff6b00_round)
                                    setTextColor(adapter.adapterContext.resources.getColor(R.color.c_ff6b00))
                                    //更新状态
                                    (items[adapter.currentPosition] as AttentionResultBean).focused = false//更改关注状态
                                    adapter.adapterContext.showToast("已取消关注")
                                } else {
                                    adapter.adapterContext.showToast(message)
                                }
                            }
                        }
                    }
            }
        }
    }
}
