/*
 * Renders the discover feed: each DiscoverDto's themeType picks both its row layout and how
 * convert fills it. Type 5 becomes an image banner, and type 9 is bound later by a
 * DiscoverCardBinder posted to the row view. The other registered types get a titled row whose
 * inner RecyclerView receives a layout manager and child adapter chosen by themeType. Click
 * handling goes to separate listener classes that receive the dto and this adapter.
 */
package com.callalio.page.main.discover

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.DiscoverChild
import com.callalio.bean.DiscoverDto
import com.callalio.view.ImageBannerAdapter
import com.youth.banner.Banner
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

/**
 * 发现页列表适配器：每个模块按 themeType 选行（5 横幅，9 横图，其余为带标题的子列表）
 */
class DiscoverAdapter(discoverList: MutableList<DiscoverDto>) :
    BaseMultiItemQuickAdapter<DiscoverDto, BaseViewHolder>(discoverList) {

    /**
     * All floor types share one layout, so renderFloor must set up the same title, "all" button
     * and inner list for each of them.
     */
    init {
        addItemType(5, R.layout.item_kao_banner)
        addItemType(9, R.layout.item_discover_horizontal_pic)
        for (themeType in listOf(0, 1, 2, 3, 4, 6, 7, 8, 100, 105)) {
            addItemType(themeType, R.layout.layout_recycler_with_title)
        }
    }

    override fun convert(helper: BaseViewHolder, item: DiscoverDto?) {
        item ?: return
        when (item.themeType) {
            5 -> renderBanner(helper.itemView, item)
            // Posting runs the binding from the view's message queue after this convert call
            // returns, not during it.
            9 -> helper.itemView.post(DiscoverCardBinder(helper.itemView, this, helper.itemView, item))
            else -> renderFloor(helper.itemView, item)
        }
    }

    private fun renderBanner(view: View, dto: DiscoverDto) {
        // The placeholder kept in slot 0 has no children and shows nothing.
        val imageUrls = dto.children?.mapNotNull { it.imageUrl } ?: emptyList()
        // The height runnable is posted even for an empty banner, before the early return.
        view.post(BannerHeightRunnable(view))
        // With no image URLs, nothing else is set on the banner.
        if (imageUrls.isEmpty()) return
        @Suppress("UNCHECKED_CAST")
        (view.findViewById<Banner<*, *>>(R.id.discover_banner) as Banner<String, ImageBannerAdapter<String>>).run {
            setIndicator(CircleIndicator(mContext))
            setAdapter(object : ImageBannerAdapter<String>(imageUrls) {
                override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                    Glide.with(holder.itemView).load(data).into(holder.imageView)
                }
            })
            // Children without an imageUrl were dropped, so a banner position indexes imageUrls,
            // not dto.children; the listener receives that same list.
            setOnBannerListener(DiscoverClickListener2(dto, this@DiscoverAdapter, imageUrls, view))
        }
    }

    /** A floor: its title, "all" when it has a more link, and its children in the list its theme names. */
    private fun renderFloor(view: View, dto: DiscoverDto) {
        view.findViewById<TextView>(R.id.title_tv).text = dto.title
        val allView = view.findViewById<TextView>(R.id.all_tv)
        // A moreLink targetType of 0 means there is no more link. The "all" view is then hidden
        // and its listener cleared, so a recycled row cannot keep the previous floor's listener.
        if (dto.moreLink.targetType != 0) {
            allView.visibility = View.VISIBLE
            allView.setOnClickListener(DiscoverClickListener(dto, this, view))
        } else {
            allView.visibility = View.GONE
            allView.setOnClickListener(null)
        }
        // toMutableList makes a copy, so the child adapter does not share the dto's list; null
        // children give an empty list.
        val children: MutableList<DiscoverChild> = dto.children?.toMutableList() ?: mutableListOf()
        val recycler = view.findViewById<RecyclerView>(R.id.item_recycler)
        // Each bind replaces the inner layout manager and adapter, so a recycled row switches
        // between floor types.
        when (dto.themeType) {
            // 试卷
            1 -> {
                recycler.layoutManager = LinearLayoutManager(mContext)
                recycler.adapter = DiscoverPaperAdapter(children)
            }
            // 专辑
            2 -> {
                recycler.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                recycler.adapter = DiscoverAlbumAdapter(children)
            }
            // 模考
            3 -> {
                recycler.layoutManager = LinearLayoutManager(mContext)
                recycler.adapter = DiscoverExamAdapter(children)
            }
            // 校本
            4 -> {
                recycler.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                recycler.adapter = DiscoverSchoolAdapter(children)
            }
            // 资讯
            6 -> {
                recycler.layoutManager = LinearLayoutManager(mContext)
                recycler.adapter = DiscoverArticleAdapter(children)
            }
            // 运营位
            7 -> {
                recycler.layoutManager = GridLayoutManager(mContext, 2)
                recycler.adapter = DiscoverOperationAdapter(children)
            }
            // 国学
            8 -> {
                recycler.layoutManager = LinearLayoutManager(mContext)
                recycler.adapter = DiscoverGuoxueAdapter(children)
            }
            // 入口
            else -> {
                // Every other registered floor type, which is 0, 100 and 105, becomes an entry
                // grid of four columns.
                recycler.layoutManager = GridLayoutManager(mContext, 4)
                recycler.adapter = DiscoverRecycleAdapter(children)
            }
        }
    }
}
