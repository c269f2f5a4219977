package com.callalio.bean

/** Title-bar setting sent by an H5 page: enable false hides the native title bar. */
class H5TitleSetting(val enable: Boolean? = null)
