package com.callalio.bean

/** Title-bar setting sent by an H5 page; no field is read in this tree. */
class H5TitleSetting
