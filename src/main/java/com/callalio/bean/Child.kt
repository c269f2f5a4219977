/*
 * Holds one discover entry's titles, image, logo, link, tags and id list.
 */
package com.callalio.bean

data class Child(
    val ids: List<Int>,
    val imageUrl: String,
    val isIOSShow: Boolean,
    val linkUrl: String,
    val needBind: Boolean,
    val subTitle: String,
    val title: String,
    val logo: String,
    val tags: List<String>
)
