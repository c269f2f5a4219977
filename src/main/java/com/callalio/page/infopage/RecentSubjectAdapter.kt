/*
 * Renders the recent-album list with two row kinds: type 1 rows show a label name, and type 2 rows
 * show an album card. For each card, the item's untyped data is turned into a
 * CommonResultResource. The cover, title, type label, a joined info line, the author and the read
 * count are then filled in, and a click listener is attached. Whether the divider under a card
 * shows depends on the next item in the shared data list.
 */
package com.callalio.page.infopage

import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.callalio.bean.CommonResultResource
import com.callalio.bean.MultiItemBean
import com.callalio.util.JsonUtil
import kotlinx.android.synthetic.main.item_recent_subject.view.*
import java.lang.reflect.Type

class RecentSubjectAdapter(data: List<MultiItemBean>) : BaseMultiItemQuickAdapter<MultiItemBean, BaseViewHolder>(data) {

    /**
     * These type numbers must match the ones convert switches on and the dataType that renderData
     * checks on the next item.
     */
    init {
        addItemType(1, R.layout.item_recent_label)
        addItemType(2, R.layout.item_recent_subject)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemBean) {
        when (helper.itemViewType) {
            1 -> renderHeader(item, helper)
            2 -> renderData(item, helper)
        }
    }

    private fun renderHeader(bean: MultiItemBean, holder: BaseViewHolder) {
        holder.itemView.findViewById<TextView>(R.id.label_name).text = bean.name
    }

    private fun renderData(bean: MultiItemBean, holder: BaseViewHolder) {
        // the item data is serialized back to JSON and parsed as a CommonResultResource
        val anyType: Type = object : TypeToken<Any>() {}.type
        val json = JsonUtil.toJson(bean.data, anyType)
        val resourceType: Type = object : TypeToken<CommonResultResource>() {}.type
        val resource = JsonUtil.fromJson<CommonResultResource>(json, resourceType)
        // When parsing yields null, the method returns before touching any view.
        if (resource == null) {
            return
        }
        holder.itemView.apply {
            // The divider is hidden under the last row and under a card that a label follows. With
            // the items label, A, B, label, C, A shows the divider, B hides it, and C hides it
            // because it is the last row.
            if (holder.layoutPosition == itemCount - 1 || (data[holder.layoutPosition + 1] as MultiItemBean).dataType == 1) {
                divide_view.visibility = View.GONE
            } else {
                divide_view.visibility = View.VISIBLE
            }
            // The placeholder image shows while the cover loads and stays if loading fails.
            Glide.with(context)
                .load(resource.coverUrl)
                .placeholder(R.drawable.feature_img)
                .error(R.drawable.feature_img)
                .into(item_icon)
        }
        if (resource.hasCover) {
            holder.itemView.icon_TV.visibility = View.GONE
        } else {
            holder.itemView.icon_TV.visibility = View.VISIBLE
            holder.itemView.icon_TV.text = resource.title
        }

        if (resource.getAlbumTypeShortName().isNullOrBlank()) {
            holder.itemView.label_TV.visibility = View.GONE
        } else {
            holder.itemView.label_TV.visibility = View.VISIBLE
            holder.itemView.label_TV.text = resource.getAlbumTypeShortName()
        }

        holder.itemView.item_title.text = resource.title
        val multiInfoList = mutableListOf<String>()
        if (resource.gradeNames.isNotEmpty())
            multiInfoList.add(resource.displayGradeName)
        if (resource.subjectNames.isNotEmpty())
            multiInfoList.add(resource.displaySubjectName)
        if (resource.provinceName.isNotEmpty())
            multiInfoList.add(resource.provinceName)
        // This condition holds for any count, because the text always carries the suffix, so the
        // count is always the last entry.
        if ("${resource.resourceCount}份文档".isNotBlank())
            multiInfoList.add("${resource.resourceCount}份文档")

        var multiText = ""
        // Entries are joined with " | ". For example, a grade, a province and a count give "grade
        // | province | N份文档".
        for (textItem in multiInfoList) {
            if (multiText.isNotEmpty())
                multiText += " | "
            multiText += textItem
        }
        holder.itemView.multi_TV.text = multiText
        holder.itemView.author_TV.text = "作者：" + resource.provider
        holder.itemView.read_num_TV.text = "${resource.pv}人阅读"
        holder.itemView.setOnClickListener(RecentSubjectItemClickListener(resource, this, holder, resource))
    }
}
