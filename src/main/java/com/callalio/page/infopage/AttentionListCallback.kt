/*
 * Merges one page of an attention-list response into an AttentionFragment's attentionList and
 * advances its pageIndex. The fragment holds the paging state, the list and the adapter, and this
 * observer changes them directly. On a system error it installs an empty view whose retry restarts
 * from page 1 with pageSize 20 and reloads.
 */
package com.callalio.page.infopage

import com.callalio.bean.AttentionListBean
import com.callalio.bean.ErrorBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.CommonUtils
import app.net.callback.ResultObserver

class AttentionListCallback(val fragment: AttentionFragment) : ResultObserver<AttentionListBean>() {

    /**
     * Returns false while pageIndex is 1, so errors are not shown for a first-page load.
     */
    override fun shouldShowError(): Boolean {
        return fragment.pageIndex != 1
    }

    override fun onSuccess(it: RetrofitBaseBean<AttentionListBean>) {
        if (it.isSuccess && it.data != null) {
            it.data?.result?.let { list ->
                if (fragment.pageIndex == 1) {
                    // A first-page load sets every current entry to not focused first, so entries
                    // missing from the fresh result stay listed but show as unfollowed.
                    fragment.attentionList.forEach {
                        it.focused = false
                    }
                }
                if (list.isNotEmpty()) {
                    list.forEach outer@{ attention ->
                        // 已在列表中的只同步关注状态，不再重复添加
                        fragment.attentionList.forEach {
                            // attentionType 2 matches entries by schoolId and any other type
                            // matches by userId; a match copies focused and skips the add.
                            if (fragment.attentionType == 2) {
                                if (attention.schoolId == it.schoolId) {
                                    it.focused = attention.focused
                                    return@outer
                                }
                            } else {
                                if (attention.userId == it.userId) {
                                    it.focused = attention.focused
                                    return@outer
                                }
                            }
                        }
                        fragment.attentionList.add(attention)
                    }
                    // pageIndex advances only for a non-empty page, so after an empty page the
                    // next load-more asks for the same page again.
                    fragment.pageIndex++
                }
                fragment.attentionAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onSystemError(bean: ErrorBean?) {
        fragment.attentionAdapter.setEmptyView(CommonUtils.createEmptyView(fragment.layoutInflater) {
            fragment.pageIndex = 1
            fragment.pageSize = "20"
            fragment.getData()
            fragment.setEmptyView()
        })
    }
}
