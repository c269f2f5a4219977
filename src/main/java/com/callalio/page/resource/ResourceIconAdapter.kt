/*
 * Binds each PreviewResult to an icon row. The icon image depends on the result's type and
 * selected state, and an indicator shows only for the selected item.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.PreviewResult
import com.callalio.util.FileTypes

class ResourceIconAdapter internal constructor(
    internal val factory: ResourceIconAdapterFactory,
    layoutResId: Int,
    data: MutableList<PreviewResult>?
) : BaseQuickAdapter<PreviewResult, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, bean: PreviewResult?) {
        bean ?: return

        // getResourceIcon takes the selected flag too, so one type can show a different image when
        // it is selected.
        Glide.with(mContext)
            .load(FileTypes.getResourceIcon(bean.type, bean.selected))
            .into(helper.itemView.findViewById<ImageView>(R.id.item_resource_content_icon))

        // INVISIBLE is used instead of GONE. The indicator keeps its space, so rows do not change
        // size when the selection moves.
        helper.itemView.findViewById<ImageView>(R.id.item_resource_content_indicator).visibility =
            when (bean.selected) {
                true -> View.VISIBLE
                false -> View.INVISIBLE
            }
        // The listener receives this adapter, the holder and the bean, so a click can act on this
        // exact row's data.
        helper.itemView.setOnClickListener(ResourceIconClickListener2(this, helper, bean))
    }
}
