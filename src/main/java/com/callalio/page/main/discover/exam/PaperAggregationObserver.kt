/*
 * Fills every section of the paper home page from one aggregation response. It matches each
 * PaperHomeDto by itemType and swaps in the matching field of the response. Types 3 to 6 also
 * store their "more" link in the section. It then redraws the adapter once.
 */
package com.callalio.page.main.discover.exam

import androidx.lifecycle.Observer
import com.callalio.bean.PaperAggregationBean
import com.callalio.bean.RetrofitBaseBean

internal class PaperAggregationObserver(private val fragment: PaperHomeFragment) :
    Observer<RetrofitBaseBean<PaperAggregationBean>> {
    override fun onChanged(data: RetrofitBaseBean<PaperAggregationBean>) {
        // A failed response leaves all sections as they were.
        if (!data.isSuccess) {
            return
        }
        data.data?.apply {

            // Itemtype codes map as follows: 1 is banners, 2 is navigations, 3 is newPapers, 4 is
            // hotPackPapers, 5 is paperTypes and 6 is documents.
            fragment.paperHomeDtoList.forEach {
                if (it.itemType == 2)
                {
                    val list = it.list as MutableList<Any>?
                    if (list != null) {
                        list.clear()
                        list.addAll(navigations)
                    }
                }

                if (it.itemType == 1)
                {
                    val list = it.list as MutableList<Any>?
                    if (list != null) {
                        list.clear()
                        list.addAll(banners)
                    }
                }

                if (it.itemType == 3)
                {
                    val list = it.list as MutableList<Any>?
                    if (list != null) {
                        list.clear()
                        list.addAll(newPapers.data)
                    }
                    // The "more" value is stored even when the section's list is null.
                    it.data = newPapers.more
                }

                if (it.itemType == 4)
                {
                    val list = it.list as MutableList<Any>?
                    if (list != null) {
                        list.clear()
                        list.addAll(hotPackPapers.data)
                    }
                    it.data = hotPackPapers.more
                }

                if (it.itemType == 5)
                {
                    val list = it.list as MutableList<Any>?
                    if (list != null) {
                        list.clear()
                        list.addAll(paperTypes.data)
                    }
                    it.data = paperTypes.more
                }

                if (it.itemType == 6)
                {
                    val list = it.list as MutableList<Any>?
                    if (list != null) {
                        list.clear()
                        list.addAll(documents.data)
                        // The first page of documents arrives here, so the index moves to 2 and
                        // the next load-more asks for page 2.
                        fragment.pageIndex = fragment.pageIndex + 1
                    }
                    it.data = documents.more
                    // Keeps the link that loadAllPaper reads its request parameters from. Until
                    // this is set, loadAllPaper sends an empty parameter map.
                    fragment.paperAllMore = documents.more
                }
            }
            // A single full redraw follows all the section updates.
            fragment.paperHomeAdapter.notifyDataSetChanged()
        }

    }

}
