/*
 * Binds downloaded files to swipeable history rows. Each row shows the file name and an icon
 * picked from the file's type. Its delete and open actions go to listener objects that receive
 * this adapter, the holder and the file. lockDrag is fixed at construction and decides whether
 * rows can be swiped; deleteCallBack is not called here but is visible to the module. A null file
 * leaves its row unbound.
 */
package com.callalio.page.resource

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.soldatix.client.R
import com.callalio.util.FileExtensionTable
import com.callalio.util.FileTypes
import kotlinx.android.synthetic.main.item_download_history.view.*
import java.io.File

class OldDownloadAdapter(
    data: List<File>, private var lockDrag: Boolean,
    internal val deleteCallBack: () -> Unit
) : BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_download_history, data) {

    private val binderHelper = ViewBinderHelper()

    override fun convert(helper: BaseViewHolder, file: File?) {
        file?.let { f ->
            helper.itemView.run {
                title_TV.text = f.name
                // The first table row whose first column occurs anywhere in the name supplies the
                // type string. The keyword checks then run in order, so a type containing both
                // word and pdf yields word, and no match gives default.
                val prefix = run {
                    var type = ""
                    for (i in FileExtensionTable.extensionTable().indices) {
                        if (f.name.contains(
                                FileExtensionTable.extensionTable()[i][0]
                            )
                        ) {
                            type = FileExtensionTable.extensionTable()[i][1]
                            break
                        }
                    }
                    when {
                        type.contains("word") -> "word"
                        type.contains("powerpoint") -> "ppt"
                        type.contains("pdf") -> "pdf"
                        type.contains("compress") -> "compress"
                        type.contains("video") -> "video"
                        type.contains("audio") -> "audio"
                        type.contains("gif") -> "gif"
                        else -> "default"
                    }
                }
                Glide.with(this).load(FileTypes.getResourceIcon(prefix))
                    .into(file_icon_IV)

                // Binding by absolute path lets the helper keep each file's swipe state, open or
                // closed, when rows are recycled.
                binderHelper.bind(
                    swipe_layout,
                    f.absolutePath
                )
                swipe_layout.setLockDrag(lockDrag)
                delete_layout.setOnClickListener(FileDeleteClickListener(
                    this@OldDownloadAdapter,
                    helper,
                    f
                ))
                front_layout.setOnClickListener(FileOpenClickListener(
                    this@OldDownloadAdapter,
                    helper,
                    f
                ))

            }
        }
    }
}
