package com.callalio.page.main.discover.exam

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.BookLists

internal class BookListItemClickListener constructor(
    private val lists: BookLists,
    private val adapter: KaoBookAdapter,
    private val holder: BaseViewHolder
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)

        // Opens book detail with the row's context and the clicked entry's id.
        BookDetailActivity.start(holder.itemView.context, lists.id)
    }
}
