/*
 * Binds a sectioned paper home screen in which each PaperHomeDto's view type picks a banner
 * carousel, a shortcut grid, or one of four titled nested lists. convert dispatches on that type
 * to a render method. The render method turns the DTO's raw list, and for titled sections its data
 * object, into typed beans through the same JSON round trip. It then fills the row's views and
 * installs a nested adapter. Taps go to BannerJump or to click-listener classes that receive the
 * bean and often this adapter. The all-papers section alone reuses one lazily built
 * ResourceV4ListAdapter whose backing list is refilled on each bind.
 */
package com.callalio.page.main.discover.exam

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.callalio.base.ZxxkApplication
import com.callalio.bean.Album
import com.callalio.bean.Document
import com.callalio.bean.KaoBanner
import com.callalio.bean.MoreBean
import com.callalio.bean.Navigation
import com.callalio.bean.PaperHomeDto
import com.callalio.bean.UserSettingBean
import com.callalio.page.resource.ResourceSearchActivity
import com.callalio.page.resource.ResourceV4ListAdapter
import com.callalio.util.Constants
import com.callalio.util.FileTypes
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.StringHelper
import com.callalio.view.ImageBannerAdapter as CustomBannerImageAdapter
import com.callalio.view.HeaderSpacingDecoration

class PaperHomeAdapter(paperHomeDtoList: List<PaperHomeDto>) : BaseMultiItemQuickAdapter<PaperHomeDto, BaseViewHolder>(paperHomeDtoList) {

    /**
     * Types 2 through 6 share one titled-list layout, so those rows differ only by what the
     * matching render method sets on it; only type 1 gets the banner layout.
     */
    init {
        addItemType(1, R.layout.item_kao_banner)
        addItemType(2, R.layout.layout_recycler_with_title)
        addItemType(3, R.layout.layout_recycler_with_title)
        addItemType(5, R.layout.layout_recycler_with_title)
        addItemType(4, R.layout.layout_recycler_with_title)
        addItemType(6, R.layout.layout_recycler_with_title)
    }

    /**
     * Each branch gets the row's root view and looks its children up by id itself; every one of
     * the six registered types has a branch here.
     */
    override fun convert(helper: BaseViewHolder, item: PaperHomeDto) {
        when (helper.itemViewType) {
            1 -> renderBanner(item,helper.itemView)
            2 -> renderShortcut(item,helper.itemView)
            3 -> renderNewPaper(item,helper.itemView)
            4 -> renderHotGroup(item,helper.itemView)
            5 -> renderSoftType(item,helper.itemView)
            6 -> renderPaperAll(item,helper.itemView)
        }
    }

    // Converts each raw entry to T through a JSON round trip; entries that do not convert are skipped.
    private inline fun <reified T> convertList(list: List<Any>?): MutableList<T> {
        val result = ArrayList<T>()
        // A null list yields an empty result rather than an exception.
        if (list != null) {
            for (entry in list) {
                // T must be reified so the TypeToken on the next line captures the real target
                // type; serializing each entry as Any first lets loosely parsed maps be re-read as
                // typed beans.
                val json = JsonUtil.toJson(entry, object : TypeToken<Any>() {}.type)
                val converted = JsonUtil.fromJson<T>(json, object : TypeToken<T>() {}.type)
                if (converted != null) {
                    result.add(converted)
                }
            }
        }
        return result
    }

    // Opens the resource search filtered by the user's saved subject and stage, plus the given params.
    private fun jumpResourceAll(params: MutableMap<String, String> = LinkedHashMap()) {
        // A missing or empty cached setting leaves userSetting null, and then only the fixed keys
        // plus params are sent.
        val settingJson = CacheUtils.getString("user_setting")
        val userSetting: UserSettingBean? = if (!TextUtils.isEmpty(settingJson)) {
            JsonUtil.fromJson<UserSettingBean>(settingJson, object : TypeToken<UserSettingBean>() {}.type)
        } else {
            null
        }
        val map = LinkedHashMap<String, String>()
        map["softTypeId"] = "1"
        if (userSetting?.subjectId != null) {
            map["subjectId"] = userSetting?.subjectId.toString()
        }
        if (userSetting?.stageId != null) {
            // The stage id is written under both departmentId and stageId.
            map["departmentId"] = userSetting?.stageId.toString()
            map["stageId"] = userSetting?.stageId.toString()
        }
        map["resourceTypeId"] = "3103"
        // Applied last, so a caller key such as softTypeId overrides the default value;
        // LinkedHashMap keeps the key at its first insertion position.
        map.putAll(params)
        ResourceSearchActivity.start(mContext, null, map, 3)
    }

    private fun renderBanner(dto: PaperHomeDto, view: View) {
        var list = convertList<KaoBanner>(dto.list)
        var urlList: MutableList<String> = mutableListOf()
        // Only banners whose link is non-null and has a targetType listed in
        // Constants.targetTypeList contribute an image; the rest are left out of the carousel but
        // remain in list.
        list.forEach {
            var link = it.link
            if (link != null && Constants.targetTypeList.contains(link.targetType)) {
                urlList.add(it.imageUrl)
            }
        }
        // measuredWidth is known only after layout, so the height is set in a posted runnable: 750
        // px wide gives 216 px, and 1080 px gives 311 px after integer division.
        view.findViewById<Banner<*, *>>(R.id.discover_banner).post {
            view.findViewById<Banner<*, *>>(R.id.discover_banner).updateLayoutParams<ViewGroup.LayoutParams> {
                height = view.findViewById<Banner<*, *>>(R.id.discover_banner).measuredWidth * 216 / 750
            }
        }
        // With no eligible image the banner gets no adapter or listener, though its height is
        // still adjusted.
        if (urlList.isNotEmpty()) {
            (view.findViewById<View>(R.id.discover_banner) as Banner<String, CustomBannerImageAdapter<String>>).apply {
                setIndicator(CircleIndicator(mContext))
                setAdapter(BannerImageAdapter(urlList, urlList))
                // position indexes urlList, so the clicked banner is found again by matching image
                // URL; if two banners share a URL the first one wins, and a missing item or link
                // does nothing.
                setOnBannerListener { data, position ->
                    val item = list.firstOrNull { it.imageUrl == urlList[position] }
                    val url = data.toString()
                    item?.link?.let {
                        when (it.targetType) {
                            // For target type 0, the browser flag is true only when the provider
                            // is MOBILE.
                            0 -> {
                                val browser = when (item.provider) {
                                    "MOBILE" -> true
                                    else -> false
                                }
                                BannerJump.instance.jumpUrl(mContext, item.provider, url, "官网详情", false, browser, false, "1")
                            }
                            1 -> {
                                BannerJump.instance.jumpAlbum(mContext, item.itemId.toString(), url, false)
                            }
                            // Target type 2 goes to jumpCollege; any targetType other than 0, 1 or
                            // 2 ends without navigating.
                            2 -> {
                                BannerJump.instance.jumpCollege(mContext, item.itemId.toString(), url)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun renderShortcut(dto: PaperHomeDto, view: View) {
        // A new grid adapter is built on every bind, so rebinding the row replaces the shortcuts
        // rather than appending to them.
        val shortcutAdapter = object : BaseQuickAdapter<Navigation, BaseViewHolder>(R.layout.item_kao_shortcut_child, convertList(dto.list)) {
            override fun convert(helper: BaseViewHolder, item: Navigation?) {
                item?.let {
                    val itemView = helper.itemView
                    Glide.with(itemView.context)
                        .load(item.imageUrl)
                        .into(itemView.findViewById<ImageView>(R.id.item_shortcut_image))
                    itemView.findViewById<TextView>(R.id.item_shortcut_name).text = item.title
                    itemView.setOnClickListener {
                        BannerJump.instance.jumpUrl(itemView.context, item.provider, item.link, item.title)
                    }
                }
            }
        }
        // The shortcut row hides the title bar that the other titled-list sections use.
        view.findViewById<ConstraintLayout>(R.id.title_cl).visibility = View.GONE
        view.findViewById<RecyclerView>(R.id.item_recycler).layoutManager = GridLayoutManager(view.context, 4)
        view.findViewById<RecyclerView>(R.id.item_recycler).adapter = shortcutAdapter
    }

    private fun renderSoftType(dto: PaperHomeDto, view: View) {
        val data = convertList<MoreBean>(dto.list)
        // dto.data goes through the same JSON round trip as convertList and becomes the MoreBean
        // handed to the section's all link.
        val moreBean = JsonUtil.fromJson<MoreBean>(
            JsonUtil.toJson(dto.data, object : TypeToken<Any>() {}.type),
            object : TypeToken<MoreBean>() {}.type)
        val softTypeAdapter = object : BaseQuickAdapter<MoreBean, BaseViewHolder>(R.layout.item_soft_cate, data) {
            override fun convert(helper: BaseViewHolder, item: MoreBean?) {
                item?.let {
                    val itemView = helper.itemView
                    itemView.findViewById<TextView>(R.id.type_tv).text = it.title
                    // The listener gets the item view together with the bean.
                    itemView.setOnClickListener(MoreItemClickListener2(itemView, item))
                }
            }
        }
        view.findViewById<TextView>(R.id.title_tv).text = "试卷分类"
        view.findViewById<RecyclerView>(R.id.item_recycler).background = view.resources.getDrawable(R.color.white)
        // Categories are laid out four per row.
        view.findViewById<RecyclerView>(R.id.item_recycler).layoutManager = GridLayoutManager(view.context, 4)
        view.findViewById<RecyclerView>(R.id.item_recycler).adapter = softTypeAdapter
        var params = view.findViewById<RecyclerView>(R.id.item_recycler).layoutParams as ConstraintLayout.LayoutParams
        // Converts 13 dp to px with rounding: density 3 gives 39.5, which truncates to 39; density
        // 2.75 gives 36.25, which truncates to 36.
        params.marginStart = (ZxxkApplication.instance.resources.displayMetrics.density * 13f + 0.5f).toInt()
        params.marginEnd = (ZxxkApplication.instance.resources.displayMetrics.density * 13f + 0.5f).toInt()
        view.findViewById<RecyclerView>(R.id.item_recycler).layoutParams = params
        // The all link listener receives the parsed MoreBean, the raw DTO, this adapter and the
        // row view.
        view.findViewById<TextView>(R.id.all_tv).setOnClickListener(MoreLinkClickListener6(moreBean, dto, this, view))
    }

    private fun renderHotGroup(dto: PaperHomeDto, view: View) {
        val data = convertList<Album>(dto.list)
        val moreBean = JsonUtil.fromJson<MoreBean>(
            JsonUtil.toJson(dto.data, object : TypeToken<Any>() {}.type),
            object : TypeToken<MoreBean>() {}.type)
        val hotGroupAdapter = object : BaseQuickAdapter<Album, BaseViewHolder>(R.layout.item_paper_hot_group, data) {
            override fun convert(helper: BaseViewHolder, item: Album?) {
                item?.let {
                    val itemView = helper.itemView
                    itemView.findViewById<TextView>(R.id.hot_title_tv).text = it.title
                    Glide.with(mContext)
                        .load(item.coverUrl)
                        .placeholder(R.drawable.feature_img)
                        .error(R.drawable.feature_img)
                        .into(itemView.findViewById<ImageView>(R.id.paper_type_iv))
                    // Null grade or subject names become empty strings before StringHelper joins
                    // the three parts with a bar separator; for example, no grade, subject Math
                    // and count 12 give an empty string, Math and the count text.
                    val joins = arrayListOf(it.displayGradeName ?: "",
                        it.displaySubjectName ?: "",
                        "${it.resourceCount}份文档")
                    itemView.findViewById<TextView>(R.id.hot_des_tv).text = StringHelper.joinNonBlank(
                        joins,
                        "  |  ")
                    // The album bean is passed twice, together with the nested adapter and the
                    // holder.
                    itemView.setOnClickListener(HotGroupPaperClickListener(it, this, helper, it))
                }
            }
        }
        view.findViewById<TextView>(R.id.title_tv).text = "热门套卷"
        view.findViewById<TextView>(R.id.all_tv).setOnClickListener(MoreLinkClickListener6(moreBean, dto, this, view))
        view.findViewById<RecyclerView>(R.id.item_recycler).background = view.resources.getDrawable(R.color.c_f2f2f2)
        // The decoration below is constructed with a second argument of false, unlike the one in
        // renderPaperAll.
        view.findViewById<RecyclerView>(R.id.item_recycler).layoutManager = LinearLayoutManager(mContext).apply { orientation = RecyclerView.VERTICAL }
        // Row views are recycled, so the spacing decoration is added only when none exists yet;
        // without the check each rebind would stack another one.
        if (view.findViewById<RecyclerView>(R.id.item_recycler).itemDecorationCount == 0) {
            view.findViewById<RecyclerView>(R.id.item_recycler).addItemDecoration(HeaderSpacingDecoration(1, false))
        }
        view.findViewById<RecyclerView>(R.id.item_recycler).adapter = hotGroupAdapter
    }

    private fun renderNewPaper(dto: PaperHomeDto, view: View) {
        val data = convertList<Document>(dto.list)
        val moreBean = JsonUtil.fromJson<MoreBean>(
            JsonUtil.toJson(dto.data, object : TypeToken<Any>() {}.type),
            object : TypeToken<MoreBean>() {}.type)
        val newPaperAdapter = object : BaseQuickAdapter<Document, BaseViewHolder>(R.layout.item_paper_new_paper, data) {
            override fun convert(helper: BaseViewHolder, item: Document?) {
                item?.let {
                    val itemView = helper.itemView
                    itemView.findViewById<TextView>(R.id.new_title_tv).text = item.title
                    itemView.findViewById<TextView>(R.id.paper_year_tv).text = item.year.toString()
                    itemView.findViewById<TextView>(R.id.paper_subject_tv).text = item.subjectName
                    // The icon is chosen from the document's file type, not from an image URL on
                    // the document.
                    var imgUrl = FileTypes.getMiniIcon(item.fileType)
                    Glide.with(mContext)
                        .load(imgUrl)
                        .into(itemView.findViewById<ImageView>(R.id.paper_icon_iv))
                    itemView.setOnClickListener(PaperDocumentClickListener(item,this,helper))
                }
            }
        }
        view.findViewById<TextView>(R.id.title_tv).text = "新卷上架"
        view.findViewById<TextView>(R.id.all_tv).setOnClickListener(MoreLinkClickListener6(moreBean, dto, this, view))
        // New papers are shown in two columns.
        view.findViewById<RecyclerView>(R.id.item_recycler).layoutManager = GridLayoutManager(view.context, 2)
        view.findViewById<RecyclerView>(R.id.item_recycler).adapter = newPaperAdapter
    }
    /**
     * Created on first use and kept for this adapter's lifetime, so every all-papers bind shares
     * one nested adapter built over resours; the lazy body runs only after construction, when
     * resours below is already initialized.
     */
    private val resourceAdapterLazy by lazy { ResourceV4ListAdapter(resours) }
    /**
     * The backing list handed to the shared adapter; renderPaperAll refills this same list object
     * instead of assigning a new one.
     */
    private var resours =  mutableListOf<Document>()
    private fun adapter() = resourceAdapterLazy
    private fun renderPaperAll(dto: PaperHomeDto, view: View){
        val data = convertList<Document>(dto.list)
        val moreBean = JsonUtil.fromJson<MoreBean>(
            JsonUtil.toJson(dto.data, object : TypeToken<Any>() {}.type),
            object : TypeToken<MoreBean>() {}.type)
        // Clearing first makes a rebind show only the current DTO's documents rather than an
        // accumulation.
        resours.clear()
        resours.addAll(data)
        view.findViewById<TextView>(R.id.title_tv).text = "全部试卷"
        view.findViewById<RecyclerView>(R.id.item_recycler).background = view.resources.getDrawable(R.color.c_f2f2f2)
        view.findViewById<RecyclerView>(R.id.item_recycler).layoutManager = LinearLayoutManager(mContext).apply { orientation = RecyclerView.VERTICAL }
        if (view.findViewById<RecyclerView>(R.id.item_recycler).itemDecorationCount == 0) {
            view.findViewById<RecyclerView>(R.id.item_recycler).addItemDecoration(HeaderSpacingDecoration(1))
        }
        // The same adapter instance is set again on each bind, now over the refilled list.
        view.findViewById<RecyclerView>(R.id.item_recycler).adapter = adapter()
        view.findViewById<TextView>(R.id.all_tv).setOnClickListener(MoreLinkClickListener6(moreBean, dto, this, view))
    }


}
