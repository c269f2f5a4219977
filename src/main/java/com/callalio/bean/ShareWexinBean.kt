package com.callalio.bean

/**
 * A share request from a web page: target (1 chat, 2 moments), type (mini program, web, text,
 * image) and the content. shareData has no default so that a missing one stays null for the checks.
 */
class ShareWexinBean(
    val shareTarget: Int = 0,
    val shareType: Int = 0,
    val shareData: ShareData
) {
    data class ShareData(
        val title: String? = null,
        val description: String? = null,
        val webPageUrl: String? = null,
        val path: String? = null,
        val appId: String? = null,
        val thumbImage: String? = null,
        val imageBase64: String? = null,
        val text: String? = null
    )
}
