/*
 * Scrolls the chapter list so the item at position sits at the top edge with no offset. For
 * example, position 3 puts the fourth item flush with the top. It is posted so that it runs after
 * layout.
 */
package com.soldatix.training.dialog

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R

/**
 * 添加对话框后滚动到当前的章节
 */
internal class ScrollToChapterTask(private val dialog: CatalogDialog, private val position: Int) : Runnable {
    override fun run() {
        (dialog.findViewById<RecyclerView>(R.id.chapter_recycler)?.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(position, 0)
    }
}
