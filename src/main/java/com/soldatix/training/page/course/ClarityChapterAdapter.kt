/*
 * Binds each ClarityBean to a labelled button whose background shows whether it is selected. Each
 * button gets a ClarityItemClickListener built from this adapter, the holder and the bean.
 */
package com.soldatix.training.page.course

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.ClarityBean
import kotlinx.android.synthetic.main.item_course_clarity.view.*

/**
 *  切换带点清晰度
 */
class ClarityChapterAdapter(clarityList: MutableList<ClarityBean>?, internal val callBack: (String) -> Unit) : BaseQuickAdapter<ClarityBean, BaseViewHolder>(R.layout.item_course_clarity, clarityList) {

    override fun convert(holder: BaseViewHolder, clarityBean: ClarityBean?) {
        // A null bean leaves the row as it was recycled, with its old background, text and
        // listener.
        clarityBean?.run {
            if (isSelected) {
                holder.itemView.clarity_TV.background = holder.itemView.resources.getDrawable(R.drawable.shape_bg_ff6b00_29px)
            } else {
                holder.itemView.clarity_TV.background = holder.itemView.resources.getDrawable(R.drawable.shape_bg_80000000_29px)
            }
            holder.itemView.clarity_TV.text = key
            holder.itemView.clarity_TV.setOnClickListener(ClarityItemClickListener(this@ClarityChapterAdapter, holder, clarityBean))
        }
    }
}
