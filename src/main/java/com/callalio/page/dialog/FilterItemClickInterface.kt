/*
 * Callback base for filter dialog clicks; every method has an empty default body, so subclasses
 * override only the events they need.
 */
package com.callalio.page.dialog

import android.view.View
import com.callalio.bean.FilterChooseBean
import com.callalio.bean.FilterListBean

/**
 * Describe when filter dialog item click
 */
abstract class FilterItemClickInterface {
    open fun onListItemClick(view: View, filterListBean: FilterListBean) {}
    open fun onChooseItemClick(view: View, filterChooseBean: FilterChooseBean) {}
    open fun onChooseClick(filterChooseBean: FilterChooseBean) {}
}
