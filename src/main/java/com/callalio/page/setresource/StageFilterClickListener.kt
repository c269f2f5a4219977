/*
 * Opens the full album list filtered by the current album's stage, grades and first subject, and
 * does nothing when the fragment has no context.
 */
package com.callalio.page.setresource

/**
 * 用于跳转套卷全部资料页面的事件响应类
 * @param fragment 内容区域fragment
 */
class StageFilterClickListener(private val fragment: FeatureContentsFragment): FeatureContentsAdapter.JumpAllResourceListener {
    override fun onJumpAll() {
        val context = fragment.context ?: return
        // Needs at least one subject id, because first() throws on an empty list. Grade ids are
        // sent comma-joined, so [7, 8] becomes "7,8".
        FeatureListActivity.start(context, mapOf(
            "albumTypeName" to "套卷",
            "departmentId" to fragment.featureInfoBean.stageId.toString(),
            "gradeIds" to fragment.featureInfoBean.gradeIds.joinToString(","),
            "channelId" to fragment.featureInfoBean.subjectIds.first().toInt().toString()
        ))
    }
}
