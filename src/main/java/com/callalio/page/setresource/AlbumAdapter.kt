/*
 * Binds each Album to an item_feature row: a cover with a text fallback, an optional type label,
 * an optional rank badge, the title, a detail line joined with " | ", the author and the view
 * count. Two pieces of adapter state shape every row. showSort turns the rank badge on, and a
 * non-empty segmentationList replaces the plain title with one in which keyword matches are
 * coloured. The setters only change state, so rows already drawn keep their look until they are
 * bound again. Clicks go to AlbumClickListener.
 */
package com.callalio.page.setresource

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.Album
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * 套卷列表适配器类
 * @param data 套卷列表数据
 */
class AlbumAdapter(data:List<Album>): BaseQuickAdapter<Album, BaseViewHolder>(R.layout.item_feature, data) {
    /**
     * 是否显示排名
     */
    private var showSort = false

    //高亮的关键词
    private var segmentationList = ArrayList<String>()

    /**
     * 设置高亮的关键词集合
     * @param mList
     */
    fun setSegmentationList(mList: List<String>) {
        // The keywords are copied into the adapter's own list, and an empty list turns
        // highlighting off for rows bound afterwards.
        segmentationList.clear()
        segmentationList.addAll(mList)
    }

    /**
     * 设置是否显示排名
     *
     */
    fun setShowSort(isShowSort: Boolean) {
        showSort = isShowSort
    }

    /**
     *设置每一项相关的展示内容
     * @param helper
     * @param album 套卷数据
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, album: Album?) {
        // A null item binds nothing, so the recycled row keeps what it showed before.
        if (album != null) helper.itemView.let { view ->
            Glide.with(view.context).load(album.coverUrl).placeholder(R.drawable.feature_img).error(R.drawable.feature_img).into(view.findViewById<ImageView>(R.id.item_icon))
            if (album.hasCover) {
                view.findViewById<TextView>(R.id.icon_TV).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.icon_TV).apply {
                    visibility = View.VISIBLE
                    text = album.title
                }
            }
            if (!album.albumTypeShortName.isNullOrBlank()) {
                view.findViewById<TextView>(R.id.label_TV).apply {
                    visibility = View.VISIBLE
                    text = album.albumTypeShortName
                }
            } else {
                view.findViewById<TextView>(R.id.label_TV).visibility = View.GONE
            }
            if (showSort) {
                view.findViewById<TextView>(R.id.item_sort_TV).apply {
                    visibility = View.VISIBLE
                    // The rank is the layout position plus one, so the top row reads 第1名. Ranks 1
                    // to 3 each get their own background, and every later rank shares one
                    // background.
                    text = "第${helper.layoutPosition + 1}名"
                    background = mContext.resources.getDrawable(when (helper.layoutPosition + 1) {
                        1 -> R.drawable.shape_bg_ff2e07
                        2 -> R.drawable.shape_bg_fe6b01
                        3 -> R.drawable.shape_bg_fdb000
                        else -> R.drawable.shape_bg_c9b987
                    })
                }
            } else {
                view.findViewById<TextView>(R.id.item_sort_TV).visibility = View.GONE
            }
            view.findViewById<TextView>(R.id.item_title).apply {
                text = album.title
            }
            // Blank names are skipped. With a blank subject name and a resourceCount of 12, the
            // line reads "grade | type | 12份文档".
            val multiList = ArrayList<String>()
            if (!album.displayGradeName.isNullOrBlank()) multiList.add(album.displayGradeName)
            if (!album.displaySubjectName.isNullOrBlank()) multiList.add(album.displaySubjectName)
            if (!album.albumTypeName.isNullOrBlank()) multiList.add(album.albumTypeName)
            ("${album.resourceCount}份文档").let { 
                if (it.isNotBlank()) multiList.add(it)
            }
            view.findViewById<TextView>(R.id.multi_TV).apply {
                text = multiList.joinToString(" | ")
            }
            // A null provider clears the text, so a recycled row does not keep the previous
            // album's author.
            if (album.provider != null) {
                view.findViewById<TextView>(R.id.author_TV).text = "作者：${album.provider}"
            } else {
                view.findViewById<TextView>(R.id.author_TV).text = ""
            }
            view.findViewById<TextView>(R.id.read_num_TV).text = "${album.pv}人阅读"
            // This runs after the plain title has been set and overwrites it only when keywords
            // exist.
            if (segmentationList.isNotEmpty()) {
                view.findViewById<TextView>(R.id.item_title).text = matcherSearchText(mContext.resources.getColor(R.color.c_ff6b00), album.title, segmentationList)
            }
            view.setOnClickListener(AlbumClickListener(album, this, helper, album))
        }
    }
    /**
     * For each keyword, colours every case-insensitive match in one SpannableString of the title,
     * and spans from different keywords can overlap. For the title "Math Test" and the keyword
     * "math", characters 0 to 4 are coloured.
     */
    private fun matcherSearchText(color: Int, text: String, keywords: List<String>): SpannableString {
        val stringBuilder = SpannableString(text)
        for (keyword in keywords) {
            // 关键词按原文匹配，不作为正则表达式解析
            val pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE)
            val matcher = pattern.matcher(SpannableString(text))
            while (matcher.find()) {
                stringBuilder.setSpan(ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return stringBuilder
    }
}
