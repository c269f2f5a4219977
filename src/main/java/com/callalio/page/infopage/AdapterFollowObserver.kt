/*
 * Handles the reply to a follow request sent from a row of the follow list. It takes the oldest
 * position queued in adapter.pendingFollows and re-enables that row's button. When the reply
 * succeeds with status true, it restyles the button as followed and marks the matching
 * AttentionResultBean in items as focused. A status of false only shows the reply's message.
 * Positions must be queued in the order the requests went out, because each reply uses up the
 * oldest one.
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
 * items must be the list behind the adapter, holding an AttentionResultBean at each row. The row
 * is the first in adapter.pendingFollows, the one whose follow went out first; a reply delivered
 * again keeps adapter.currentPosition.
 */
class AdapterFollowObserver(private val adapter: AttentionAdapter,private val items: List<*>) :
    Observer<RetrofitBaseBean<AttentionBean>> {
    override fun onChanged(it: RetrofitBaseBean<AttentionBean>?) {
        adapter.pendingFollows.removeFirstOrNull()?.let { position -> adapter.currentPosition = position }
        (adapter.getViewByPosition(adapter.currentPosition, R.id.attention_btn) as? TextView)?.isEnabled = true
        // A null reply throws through !!. A reply with isSuccess false or null data stops after
        // the re-enable above.
        if (it!!.isSuccess) {
            it.data?.let { followState ->
                adapter.getViewByPosition(adapter.currentPosition, R.id.attention_btn)
                    ?.let { btn ->
                        (btn as TextView).apply {
                            isEnabled=true
                            //切换成已关注状态
                            with(followState) {
                                if (status) {
                                    //切换文字
                                    text = "已关注"
                                    setBackgroundResource(R.drawable.shape_border_common99_round)
                                    setTextColor(adapter.adapterContext.resources.getColor(R.color.common99))
                                    //更新数据
                                    (items[adapter.currentPosition] as AttentionResultBean).focused = true//更改关注状态
                                    adapter.adapterContext.showToast("关注成功")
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
