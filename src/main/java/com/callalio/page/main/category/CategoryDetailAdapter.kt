/*
 * Binds a mixed list of category rows, picking a layout and render method from each row's view
 * type. Banner rows filter a StudyingPhase's banners into an image carousel. Group rows show a
 * Floor's links in a four-column grid through CategoryLeafAdapter, using the stored subject and
 * stage ids. Entrance rows wire two search buttons to listeners that receive this adapter.
 */
package com.callalio.page.main.category

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.soldatix.client.R
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.callalio.bean.Floor
import com.callalio.bean.StudyingPhase
import com.callalio.util.Constants
import com.callalio.view.ImageBannerAdapter as CustomBannerImageAdapter

class CategoryDetailAdapter(itemList: List<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(itemList) {

    /**
     * View type keys registered in init; convert has no branch for any other type, so such a row
     * is left undrawn.
     */
    companion object {
        const val TYPE_BANNER = 0
        const val TYPE_GROUP = 1
        const val TYPE_ENTRANCE = 2
    }

    /**
     * Read by renderContent on each group bind and passed to every new CategoryLeafAdapter, where
     * stageId becomes its departmentId.
     */
    internal var stageId = 0
    internal var subjectId = 0

    init {
        addItemType(TYPE_BANNER, R.layout.item_category_banner)
        addItemType(TYPE_GROUP, R.layout.item_category_group)
        addItemType(TYPE_ENTRANCE, R.layout.item_category_entrance)
    }

    override fun convert(helper: BaseViewHolder, entity: MultiItemEntity?) {
        entity?.let {
            when (helper.itemViewType) {
                TYPE_BANNER -> renderBanner(
                        entity, helper.itemView)
                TYPE_GROUP -> renderContent(
                        entity, helper.itemView)
                TYPE_ENTRANCE -> renderEntrance(
                        entity, helper.itemView)
            }
        }
    }

    private fun renderEntrance(entity: MultiItemEntity?, itemView: View) {
        entity?.let {
            itemView.findViewById<TextView>(R.id.category_entrance_left).setOnClickListener(CategoryFilterSearchClickListener(this, itemView))
            itemView.findViewById<TextView>(R.id.category_entrance_right).setOnClickListener(CategoryTypeSearchClickListener(this, itemView))
        }
    }

    private fun renderContent(entity: MultiItemEntity?, itemView: View) {
        entity?.let {
            // Rows of TYPE_GROUP must be Floor instances, or this cast throws ClassCastException.
            val floor = entity as Floor
            itemView.findViewById<TextView>(R.id.category_group_name).text = floor.title
            // A fresh grid manager and leaf adapter are set on every bind, so a recycled row never
            // keeps the previous floor's links or ids.
            itemView.findViewById<RecyclerView>(R.id.category_group_recycler).layoutManager = GridLayoutManager(mContext, 4)
            itemView.findViewById<RecyclerView>(R.id.category_group_recycler).adapter =
                    CategoryLeafAdapter(floor.links, subjectId, stageId)
        }
    }

    private fun renderBanner(entity: MultiItemEntity?, itemView: View) {
        entity?.let {
            val phase = entity as StudyingPhase
            val bannerImages = ArrayList<String>()
            // Example: a banner with platforms [1, 4] is kept, one with [1, 2] is dropped, and one
            // whose target type is not in Constants.targetTypeList is dropped whatever its
            // platforms.
            phase.banner?.forEach { banner ->
                if (Constants.targetTypeList.contains(banner.link?.targetType)) {
                    // without a platform list the banner is shown everywhere
                    if (banner.platforms?.run { contains(4) } != false) {
                        // A missing image URL still adds an empty entry, so each kept banner holds
                        // one slot in the list.
                        bannerImages.add(banner.imageUrl ?: "")
                    }
                }
            }
            // With no kept banners the carousel view is left untouched: no indicator, adapter or
            // listener is set.
            if (bannerImages.isNotEmpty()) {
                itemView.findViewById<Banner<String, CustomBannerImageAdapter<String>>>(R.id.category_banner).apply {
                    setIndicator(CircleIndicator(mContext))
                    setAdapter(ImageBannerAdapter(bannerImages, bannerImages))
                    setOnBannerListener(BannerClickListener(entity, bannerImages, this@CategoryDetailAdapter, itemView))
                }
            }
        }
    }

    /**
     * Stores the ids for later group binds; rows already bound keep their old values until they
     * are bound again.
     */
    fun setStageAndSubjectId(stageId: Int, subjectId: Int) {
        this.stageId = stageId
        this.subjectId = subjectId
    }
}
