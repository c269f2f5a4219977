package com.callalio.page.main.mine

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.SubjectBean

/**
 * The subject grid of the preference screen. The selected subject is drawn highlighted
 * and takes no tap; a tap on another one moves the selection (SubjectItemClickListener2).
 */
internal class SubjectAdapter(val activity: MinePreferenceActivity, data: List<SubjectBean>) :
    BaseQuickAdapter<SubjectBean, BaseViewHolder>(R.layout.item_user_setting, data) {

    override fun convert(helper: BaseViewHolder, item: SubjectBean?) {
        item ?: return
        val content = helper.itemView.findViewById<TextView>(R.id.item_content)
        content.text = item.name
        if (item.selected) {
            activity.selectedSubjectPosition = helper.layoutPosition
            content.setBackgroundResource(R.drawable.shape_bg_f7931e)
            content.setTextColor(mContext.resources.getColor(R.color.white))
            helper.itemView.setOnClickListener(null)
        } else {
            content.setBackgroundResource(R.drawable.shape_bg_user_setting)
            content.setTextColor(mContext.resources.getColor(R.color.common33))
            helper.itemView.setOnClickListener(SubjectItemClickListener2(item, this, helper, item))
        }
    }
}
