/*
 * Records the click with the tracking helper, then starts the subject list with the host's author
 * id, as a string, and author name. A fragment with no context starts nothing.
 */
package com.callalio.page.setresource

import android.content.Context
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 专辑简介[SubjectBriefFragment]中作者点击事件
 */
internal class AuthorClickListener2(private val host: SubjectBriefFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        host.context?.let { context: Context ->
            val params = mapOf("authorId" to host.subjectInfoBean.authorId.toString(),
                    "authorName" to host.subjectInfoBean.authorName)
            SubjectListActivity.startWithParams(context, params)
        }
    }
}
