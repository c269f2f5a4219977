/*
 * Callbacks that the school list raises for search, selection, paging and cancel.
 */
package com.callalio.page.common

interface SchoolListListener{
    fun onSearch(keyword: String)
    fun onItemClick(area: String)
    fun onRefresh()
    fun onLoadMore()
    fun onCancel()
}
