/*
 * Puts each loaded page of documents into the fragment's item-type-6 section and moves the page
 * counter on. Page 1 replaces the section's contents, and later pages append to it.
 */
package com.callalio.page.main.discover.exam

import androidx.lifecycle.Observer
import com.callalio.bean.DocumentListBean
import com.callalio.bean.RetrofitBaseBean
import kotlinx.android.synthetic.main.fragment_paper_home.*

internal class DocumentListObserver(private val fragment: PaperHomeFragment) :
    Observer<RetrofitBaseBean<DocumentListBean>> {

    override fun onChanged(data: RetrofitBaseBean<DocumentListBean>) {

        // Ends the refresh state before the success check, so it stops even when the request
        // failed.
        fragment.paper_home_refresh.finishRefresh()

        if (!data.isSuccess) {
            return
        }

        data.data?.apply {
            fragment.paperHomeDtoList.forEach {
                if (it.itemType == 6) {
                    val list = it.list as MutableList<Any>?
                    if (list != null) {
                        // A page index of 1 means a fresh load, so the old documents are dropped
                        // first.
                        if (fragment.pageIndex == 1)
                        {
                            list.clear()
                        }
                        list.addAll(result)
                        // This only advances when a list received data, so the next loadAllPaper
                        // asks for the following page.
                        fragment.pageIndex = fragment.pageIndex + 1
                    }
                }
            }

            fragment.paperHomeAdapter.notifyDataSetChanged()
        }
    }

}
