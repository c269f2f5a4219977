/*
 * Serializable catalog node for a multi-type adapter, where childCatalogs nests further nodes and
 * the mutable dataType decides which view type the node takes.
 */
package com.callalio.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class Subjectlog(
        var dataType: Int,
        val catalogId: Int,
        val catalogName: String,
        var level: Int,
        val childCatalogs: MutableList<Subjectlog>? = null,
        val resourceCount: Int? = 0,
        var documents: MutableList<SubjectResource>? = null
) : Serializable, MultiItemEntity {
    companion object {
        const val TYPE_FIRST = 1
        const val TYPE_SECOND = 2
    }

    /**
     * Returns dataType as it stands, so it equals TYPE_FIRST or TYPE_SECOND only when callers set
     * one of them.
     */
    override fun getItemType(): Int = dataType
}
