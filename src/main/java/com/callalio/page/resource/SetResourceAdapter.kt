/*
 * Lists resource pack names, binding each string into the name field of item_set_resource.
 */
package com.callalio.page.resource

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R

/** The downloaded resource packs, one name a row. */
class SetResourceAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_set_resource, data) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        // A null entry shows an empty name, so a recycled row never keeps an earlier pack's text.
        helper.itemView.findViewById<TextView>(R.id.set_resource_name_TV).text = item ?: ""
    }
}
