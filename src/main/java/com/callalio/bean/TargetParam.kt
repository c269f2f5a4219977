package com.callalio.bean

/**
 * 跳转参数model
 * @property params 对应于targetType的参数
 * @property targetType 跳转类型
 * @property refreshWebView 是否刷新WebView。默认为false
 */
class TargetParam(
        val params: CustomInfoParams?,
        val targetType: Int,
        val refreshWebView: Boolean? = false)
