/*
 * Fills a document row from a Document. It sets a file-type icon from FileTypes.getResourceIcon,
 * the title, and one line joining update time, pages, reads and downloads. A DocumentClickListener
 * built from the row view and the document then handles taps.
 */
package com.callalio.page.main.discover.exam

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.Document
import com.callalio.util.FileTypes
import com.callalio.util.StringHelper

/**
 * 文档列表
 */
class PrimaryNewShortcutAdapter(
    private val items: List<Document>,
    layout: Int,
    mData: List<Document>
) : BaseQuickAdapter<Document, BaseViewHolder>(layout, mData) {

    override fun convert(helper: BaseViewHolder, item: Document?) {
        item?.let { doc ->
            val itemView = helper.itemView
            // The icon resource is set on every bind, so a recycled row always shows the icon for
            // this document's file type.
            itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(FileTypes.getResourceIcon(doc.fileType))

            itemView.findViewById<TextView>(R.id.tv_title).apply {
                text = doc.title
            }

            // 更新时间 | 页数 | 阅读数 | 下载数
            val strList = mutableListOf<String>().apply {
                add(doc.updateTime)
                add("${doc.pages}页")
                add("${doc.pv}人阅读")
                add("${doc.downloads}人下载")
            }
            itemView.findViewById<TextView>(R.id.tv_des).apply {
                text = StringHelper.joinNonBlank(strList, "  |  ")
            }

            itemView.setOnClickListener(DocumentClickListener(itemView, doc))
        }
    }
}
