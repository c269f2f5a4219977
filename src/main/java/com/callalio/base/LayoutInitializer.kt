package com.callalio.base

/**
 * Screens supply a layout resource id and set up data, listeners and the first load.
 */
interface LayoutInitializer {

    fun getContentLayoutId(): Int

    fun loadData()

    fun initListeners()

    fun initData()
}
