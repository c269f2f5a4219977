/*
 * Callback that receives the FilterBean picked in a filter row.
 */
package com.callalio.page.common

import com.callalio.bean.FilterBean

interface FilterSelectListener {
    fun onFilterSelected(filterBean: FilterBean)
}
