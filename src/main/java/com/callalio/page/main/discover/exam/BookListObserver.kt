/*
 * Feeds a book list response into the activity, keeping its detail and book list in step with both
 * adapters.
 */
package com.callalio.page.main.discover.exam

import androidx.lifecycle.Observer
import com.callalio.bean.BookListDetailBean
import com.callalio.bean.RetrofitBaseBean

internal class BookListObserver(private val activity: BookDetailActivity) : Observer<RetrofitBaseBean<BookListDetailBean>> {
    override fun onChanged(bean: RetrofitBaseBean<BookListDetailBean>) {
        // This is assigned before the null check, so a response without data overwrites the
        // previous detail.
        activity.bookListDetail = bean.data
        bean.data?.books?.let {
            // Books are appended, so each emission adds to the list and repeats are kept.
            activity.bookList.addAll(it)
            activity.bookAdapter.notifyDataSetChanged()
            activity.bookListAdapter.notifyDataSetChanged()
        }
    }
}
