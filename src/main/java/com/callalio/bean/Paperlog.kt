/*
 * Models a serializable catalog tree node for a multi-type list adapter; childCatalogs nests child
 * nodes, while documents, papers and paperInfoBean hold the node's content.
 */
package com.callalio.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class Paperlog(
        var dataType: Int,
        val catalogId: Int,
        val catalogName: String,
        var level: Int,
        val childCatalogs: MutableList<Paperlog>? = null,
        val resourceCount: Int? = 0,
        var documents: MutableList<SoftItem>? = null,
        var papers: MutableList<PaperListResult> = ArrayList(),
        var hasAll: Boolean = true,
        var paperInfoBean: PaperInfoBean? = null
) : Serializable, MultiItemEntity {
    companion object {
        const val TYPE_FIRST = 1;
        const val TYPE_SECOND = 2;
    }

    /**
     * Returns dataType, which is a var, so reassigning it changes the row type the adapter picks.
     */
    override fun getItemType(): Int {
        return dataType;
    }
}
