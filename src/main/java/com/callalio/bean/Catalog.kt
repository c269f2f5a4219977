/*
 * A serializable catalog node, possibly nested through child catalogs, whose mutable dataType
 * doubles as its multi-item view type.
 */
package com.callalio.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 *
 * @param dataType      1是一级目录，2是二级目录
 * @param catalogId     目录id
 * @param catalogName   目录名
 * @param level         等级
 * @param childCatalogs 下级目录
 */
data class Catalog(var dataType: Int,
                   val catalogId: Int,
                   val catalogName: String,
                   var level: Int,
                   val childCatalogs: MutableList<Catalog>? = null,
                   var softs: List<SoftItem>? = null,
                   var documents: MutableList<CommonResultResource>? = null,
                   val resourceCount: Int ?= 0) : Serializable, MultiItemEntity {

    /**
     * Item-type codes for dataType values 1 to 3.
     */
    companion object {
        const val TYPE_FIRST = 1
        const val TYPE_SECOND = 2
        const val TYPE_THREE = 3
    }

    /**
     * Returns dataType as-is, so reassigning dataType changes which layout the adapter picks; for
     * example, 2 matches TYPE_SECOND.
     */
    override fun getItemType(): Int {
        return dataType
    }


}
