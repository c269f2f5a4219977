/*
 * Handles clicks coming from the version filter dialog. A list item click puts the item's plugin
 * text into its tv_tips view and makes it visible. A choice click takes the chosen Versions,
 * passes its documentId to setSoftId, calls onConnected, then calls switchShow on the tag dialog,
 * all through the activity held by the owning PaperVersionUpdater.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.TextView

import com.soldatix.client.R
import com.callalio.bean.FilterChooseBean
import com.callalio.bean.FilterListBean
import com.callalio.bean.Versions
import com.callalio.page.dialog.FilterItemClickAdapter

class FilterDialogAdapter(private val owner:PaperVersionUpdater) : FilterItemClickAdapter() {
    override fun onListItemClick(view: View, filterListBean: FilterListBean) {
        filterListBean.plugin?.also {
            // The plugin must hold a String here; any other type makes this cast throw.
            val tips = it as String
            view.findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_tips).text = tips
        }
    }

    override fun onChooseClick(filterBean: FilterChooseBean) {
        filterBean.plugin?.also {
            // PaperVersionUpdater stores each Versions as its FilterChooseBean plugin, so this
            // cast matches what it puts there.
            val version = it as Versions
            setSoftId(owner.holder.activity, version.documentId)
            owner.holder.activity.onConnected()
            getTagDialogFragment(owner.holder.activity).switchShow(owner.holder.activity.supportFragmentManager, "tagDialogFragment")
        }
    }


}
