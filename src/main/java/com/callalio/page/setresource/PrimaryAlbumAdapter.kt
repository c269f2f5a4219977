/*
 * Binds each Album to an item_subject row. Each row gets a cover image, a title overlay that is
 * hidden when hasCover is true, an optional type label and rank badge, a title with optional
 * keyword highlighting, a " | "-joined attribute line, and the provider and view count; the row
 * also gets a PrimaryAlbumClickListener. The two setters store the keyword list and the rank flag,
 * which convert reads at bind time, so a change only shows on rows bound afterwards.
 */
package com.callalio.page.setresource

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.Album
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

/**
 * 一次单独专辑
 */
class PrimaryAlbumAdapter (data: List<Album>) : BaseQuickAdapter<Album,BaseViewHolder>(R.layout.item_subject,data) {
    //分词列表 为空时不变色
    private var segmentationList:MutableList<String> = kotlin.collections.ArrayList()
    //为true时显示序号
    private var showSort:Boolean = false
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: Album?) {

        item?.apply {

            helper.itemView.run {
                // Placeholder and error both use feature_img, so a missing or failing coverUrl
                // still shows an image.
                Glide.with(context)
                    .load(coverUrl)
                    .placeholder(R.drawable.feature_img)
                    .error(R.drawable.feature_img)
                    .into(findViewById<ImageView>(R.id.item_icon))

                if(hasCover){
                    findViewById<TextView>(R.id.icon_TV).visibility = View.GONE
                }else{
                    findViewById<TextView>(R.id.icon_TV).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.icon_TV).text = title
                }
                if(!albumTypeShortName.isNullOrBlank()){
                    findViewById<TextView>(R.id.label_TV).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.label_TV).text = albumTypeShortName
                }else{
                    findViewById<TextView>(R.id.label_TV).visibility = View.GONE
                }
                //序号
                if(showSort){
                    findViewById<TextView>(R.id.item_sort_TV).apply {
                        visibility = View.VISIBLE
                        // The rank is layoutPosition plus one. Position 0 shows 第1名 on the ff2e07
                        // shape, positions 1 and 2 get their own shapes, and every later row
                        // shares the c9b987 shape.
                        text = "第${helper.layoutPosition+1}名"
                        when(helper.layoutPosition+1){
                            1 -> background = mContext.resources.getDrawable(R.drawable.shape_bg_ff2e07)
                            2 -> background = mContext.resources.getDrawable(R.drawable.shape_bg_fe6b01)
                            3 -> background = mContext.resources.getDrawable(R.drawable.shape_bg_fdb000)
                            else ->  background = mContext.resources.getDrawable(R.drawable.shape_bg_c9b987)
                        }
                    }
                }else{
                    findViewById<TextView>(R.id.item_sort_TV).visibility = View.GONE
                }

                findViewById<TextView>(R.id.item_title).text = title
                //本地追加属性
                val labelList: ArrayList<String> = ArrayList()
                // Empty or blank grade, subject and type names are left out of the attribute line.
                if(!displayGradeName.isNullOrBlank()){
                    labelList.add(item.displayGradeName)
                }
                if(!item.displaySubjectName.isNullOrBlank()){
                    labelList.add(item.displaySubjectName)
                }
                if(!item.albumTypeName.isNullOrBlank()){
                    labelList.add(item.albumTypeName)
                }
                if("${item.resourceCount.toString()}份文档".isNotBlank()){
                    labelList.add("${item.resourceCount.toString()}份文档")
                }

                // The separator goes only between entries, so labels A, B and C become "A | B |
                // C".
                var attrText = ""
                for (label in labelList) {
                    if (attrText.isNotEmpty()) {
                        attrText += " | "
                    }
                    attrText += label
                }
                findViewById<TextView>(R.id.multi_TV).text = attrText
                findViewById<TextView>(R.id.author_TV).text = "作者："+item.provider
                findViewById<TextView>(R.id.read_num_TV).text = "${item.pv}人阅读"

                //关键词高亮
                if(segmentationList.isNotEmpty()){
                    // Replaces the plain title set above with a copy whose keyword matches are
                    // coloured c_ff6b00.
                    val spannableString2 = matcherSearchText(mContext.resources.getColor(R.color.c_ff6b00), item.title,segmentationList)
                    findViewById<TextView>(R.id.item_title).text = spannableString2
                }

                setOnClickListener(PrimaryAlbumClickListener(item,this@PrimaryAlbumAdapter,helper,item))

            }
        }
    }


    /**
     * Copies the entries instead of keeping the caller's list; an empty list turns highlighting
     * off.
     */
    fun setSegmentationList(list:List<String>){
        segmentationList.clear()
        segmentationList.addAll(list)
    }

    fun setShowSort(showSort:Boolean){
        this.showSort = showSort
    }

    /**
     * 输入关键字，原字符串一致，变色（不区分大小写）
     * @param color Int 匹配的颜色
     * @param con 原字符串
     * @param regs List<String> 关键字，可以是正则
     * @return SpannableString 匹配出来的字符串
     */
    private fun matcherSearchText(color: Int, con: String, regs:List<String>): SpannableString {
        val spannableString = SpannableString(con)
        // Each keyword is compiled as a case-insensitive regular expression, so title "Math
        // Review" with keyword "math" gets a span from 0 to 4. A keyword that is not a valid
        // pattern is skipped.
        for (reg in regs) {
            val matcher = try {
                Pattern.compile(reg,Pattern.CASE_INSENSITIVE).matcher(SpannableString(con))
            } catch (e: PatternSyntaxException) {
                continue
            }
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                // A zero-length match, such as one from a pattern like "a*", has no characters to
                // colour, and find() moves past it by itself.
                if (start == end) continue
                // Spans from different keywords are added independently, so overlapping matches
                // all apply.
                spannableString.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannableString
    }
}
