package com.callalio.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of a sectioned result list: type 1 header (data holds the "more" link), 2 list, 3 label.
 */
class SearchLog(
    val type: Int,
    val name: String,
    val total: Int = 0,
    more: Any? = null,
    moreU: Any? = null
) : MultiItemEntity {
    var data: Any? = more ?: moreU
    var label: CustomInfoBanner? = null
    var softs: MutableList<Document> = mutableListOf()
    var features: MutableList<Album> = mutableListOf()
    var papers: MutableList<Album> = mutableListOf()
    var subjects: MutableList<Album> = mutableListOf()
    var orgs: MutableList<OrgPageBean> = mutableListOf()

    override fun getItemType(): Int = type
}
