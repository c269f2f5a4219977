/*
 * Binds a mock-exam floor's children as title and subtitle lines; a tap is handled by
 * DiscoverExamClickListener, which receives the child, this adapter and the holder.
 */
package com.callalio.page.main.discover

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.DiscoverChild

/**
 * 发现页模考适配器：标题和副标题
 */
class DiscoverExamAdapter(examList: List<DiscoverChild>?) :
    BaseQuickAdapter<DiscoverChild, BaseViewHolder>(R.layout.item_discover_exam_child, examList) {

    override fun convert(helper: BaseViewHolder, child: DiscoverChild?) {
        // A null child leaves the row's views and click listener as the recycled row had them.
        child?.let {
            helper.itemView.apply {
                findViewById<TextView>(R.id.exam_title_TV).text = child.title
                findViewById<TextView>(R.id.exam_subtitle_TV).text = child.subTitle
                setOnClickListener(DiscoverExamClickListener(child, this@DiscoverExamAdapter, helper))
            }
        }
    }
}
