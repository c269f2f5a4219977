/*
 * Opens the full album list filtered to the current album's author and excludes the album being
 * viewed. Nothing happens when the fragment has no context or featureInfoBean has no author.
 */
package com.callalio.page.setresource

import com.callalio.bean.Author

/**
 * 用于跳转作者作品全部资料页面的事件响应类
 * @param fragment 内容区域fragment
 */
class AuthorWorksClickListener(private val fragment: FeatureContentsFragment): FeatureContentsAdapter.JumpAllResourceListener {
    override fun onJumpAll() {
        val context = fragment.context ?: return
        val author = fragment.featureInfoBean.author ?: return
        FeatureListActivity.start(context, mapOf(
            "albumTypeName" to "套卷",
            "excludeAlbumIds" to fragment.featureInfoBean.albumId.toString(),
            "providerId" to author.userId.toString(),
            "provider" to author.userName
        ))
    }
}
