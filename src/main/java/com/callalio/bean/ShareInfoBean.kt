package com.callalio.bean

/**
 * Share content per channel. Sections have no constructor default on purpose: Gson then leaves a
 * section the server omits as null, which callers test to fall back from mini program to web page.
 */
class ShareInfoBean(
    val webShare: WebShare,
    val wxMiniShare: WxMiniShare,
    val textShare: TextShare
) {
    data class WebShare(
        val title: String? = null,
        val description: String? = null,
        val webPageUrl: String? = null,
        val thumbImage: String? = null,
        val imageBase64: String? = null
    )

    data class WxMiniShare(
        val title: String? = null,
        val description: String? = null,
        val webPageUrl: String? = null,
        val path: String? = null,
        val appId: String? = null,
        val thumbImage: String? = null,
        val imageBase64: String? = null
    )

    data class TextShare(val text: String? = null)
}
