package com.callalio.base

/**
 * Screens supply a layout resource id and set up views, listeners and data.
 */
interface LayoutInitializer {

    fun getLayoutId(): Int

    fun initView()

    fun initListener()

    fun initData()
}
