/*
 * Binds one organization per row from item_organization_list, showing its avatar, its name, a
 * three-column grid of recent publications and a line with the resource count and reader count.
 * The name is recolored wherever it contains any term set through setSegmentationList. The reader
 * count is shortened to units of ten thousand. Each row's layout gets an OrgItemClickListener
 * built from the view, the bean, this adapter and the holder.
 */
package com.callalio.page.setresource

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.ZxxkApplication
import com.callalio.bean.OrgPageBean
import com.callalio.page.main.discover.exam.OrgRecentPubAdapter

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.regex.Pattern

//机构列表适配器
class OrganizationAdapter(organizationList: List<OrgPageBean>) :
    BaseQuickAdapter<OrgPageBean, BaseViewHolder>(R.layout.item_organization_list, organizationList) {


    override fun convert(helper: BaseViewHolder, bean: OrgPageBean?) {
        bean?.also {
            helper.itemView.apply {
                // The bottom margin in pixels is the density times 0.5, rounded by adding 0.5 and
                // truncating. At density 3.0 that is 1.5 + 0.5 = 2 px.
                val margin = (ZxxkApplication.instance.resources.displayMetrics.density * 0.5f + 0.5f).toInt()
                (layoutParams as RecyclerView.LayoutParams).apply {
                    bottomMargin = margin
                    // Assigning the params back to the view makes the changed margin take effect.
                    layoutParams = this
                }

                //渲染
                findViewById<ImageView>(R.id.imageView4).visibility = View.GONE
                val onClick = OrgItemClickListener(this,it,this@OrganizationAdapter,helper)
                findViewById<LinearLayout>(R.id.org_layout).apply {
                    setOnClickListener(onClick)

                }
                Glide.with(context)
                    .asBitmap()
                    .load(it.master.avatar)
                    .apply(RequestOptions().circleCrop()
                            .placeholder(R.drawable.icon_head_default)
                            .error(R.drawable.icon_head_default)
                    )
                    .into(findViewById<AppCompatImageView>(R.id.org_avatar_img))

                findViewById<TextView>(R.id.org_name_tv).let { view ->
                    view.text = it.master.userName
                }

                //最近发布的资源
                if(it.recentPublishes.isNullOrEmpty()){
                   // The recent list is hidden when it is null or empty and shown otherwise.
                   findViewById<RecyclerView>(R.id.recent_publish_recycler).visibility =  View.GONE
                }else{
                    findViewById<RecyclerView>(R.id.recent_publish_recycler).visibility =  View.VISIBLE
                }
                // A fresh OrgRecentPubAdapter is created on each bind. When recentPublishes is
                // null, the view keeps its previous adapter but stays hidden.
                it.recentPublishes?.also {
                   var recentAdapter =  OrgRecentPubAdapter(it)
                   findViewById<RecyclerView>(R.id.recent_publish_recycler).apply {
                       layoutManager = GridLayoutManager(helper.itemView.context, 3)
                       adapter = recentAdapter
                   }
                }


                // When highlight terms are set, the plain name written above is replaced by a
                // colored span version.
                if(segmentationList.isNotEmpty()){
                    val matcherSearchText = matcherSearchText(mContext.resources.getColor(R.color.c_ff6b00), it.master.userName, segmentationList)
                    findViewById<TextView>(R.id.org_name_tv).let { view ->
                        view.text = matcherSearchText
                    }
                }


                //共 101 份 2.70 万人阅读过
                val detailsText = "共 ${wrapInColorTag(it.organizationInfo.resourceCount.toString())} 份 ${wrapInColorTag(toChsNum(it.organizationInfo.hits))}人阅读过"

                // Html.fromHtml turns the font tags from wrapInColorTag into orange spans.
                findViewById<TextView>(R.id.org_intro_tv).let { view->
                    view.text = Html.fromHtml(detailsText)
                }

            }
        }
    }

    private fun wrapInColorTag(s: String): String {
        return "<font color='#FF6B00'>${s}</font>"
    }

    /**
     * Counts above 9999 are divided by 10000, printed with two decimals and suffixed with 万. For
     * example, 27000 gives "2.70 万", while 9999 stays "9999".
     */
    private fun toChsNum(i: Int): String {
        return if(i > 9999){
            val value = i.toFloat()
            DecimalFormat("#.00").format(value / 10000) + " 万"
        }else i.toString()
    }

    //分词列表,用于名称高亮
    private var segmentationList:MutableList<String> = ArrayList()

    /**
     * The terms are copied, so later changes to the caller's list do not affect highlighting. Rows
     * bound after this call use the new terms.
     */
    fun setSegmentationList(list: List<String>){
        segmentationList.clear()
        segmentationList.addAll(list)
    }

     /**
      * Every case-insensitive match of each keyword gets its own color span on a single
      * SpannableString, so overlapping terms layer their spans. For example, the text "Abc School"
      * with the keyword "abc" is colored from 0 to 3.
      */
     private  fun matcherSearchText(color: Int, text: String, keyword: List<String>): SpannableString {

        val ss = SpannableString(text)

        for (i in keyword.indices) {
            val pattern = keyword[i]
            // keywords are matched literally
            val regex = Pattern.compile(Pattern.quote(pattern), Pattern.CASE_INSENSITIVE)
            val spannableText = SpannableString(text)
            val matcher = regex.matcher(spannableText)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                ss.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return ss
    }
}
