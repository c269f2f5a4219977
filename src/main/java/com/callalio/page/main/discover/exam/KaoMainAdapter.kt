/*
 * Renders a multi-type exam feed in a RecyclerView, where each KaoDto row is one of seventeen
 * section types. The init block maps each type number to a layout, and convert dispatches on the
 * holder's view type to a private View extension. Each extension rebuilds typed beans from the
 * loosely typed dto.list and dto.data by serializing them to JSON and parsing them back as the
 * target class. It then fills the row's banner, images, text or nested RecyclerView and attaches
 * click listeners, which receive the adapter, the dto and the row view. Two decoration instances
 * are shared across rows, so renderers remove before adding to keep a single copy per nested list.
 */
package com.callalio.page.main.discover.exam

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.callalio.bean.Album
import com.callalio.bean.BookLists
import com.callalio.bean.Document
import com.callalio.bean.Navigation
import com.callalio.bean.OrganizationInfo
import com.callalio.bean.PrimaryTagBean
import com.callalio.bean.RecommendsDataBean
import com.callalio.bean.KaoDto
import com.callalio.bean.LinkBean
import com.callalio.bean.MoreBean
import com.callalio.bean.MoreLink
import com.callalio.bean.RealQuestionBean
import com.callalio.page.setresource.AlbumAdapter
import com.callalio.page.setresource.PrimaryAlbumAdapter
import com.callalio.util.Constants
import com.callalio.util.JsonUtil
import com.callalio.util.StringHelper
import com.callalio.view.ImageBannerAdapter as CustomBannerImageAdapter
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.view.PerSideSpacingDecoration
import com.callalio.view.WrapGridLayoutManager
import kotlinx.android.synthetic.main.item_exam_primary_recycler_with_title.view.*
import kotlinx.android.synthetic.main.item_kao_banner.view.*
import kotlinx.android.synthetic.main.item_kao_booklist.view.*
import kotlinx.android.synthetic.main.item_kao_exam.view.*
import kotlinx.android.synthetic.main.item_kao_feature.view.*
import kotlinx.android.synthetic.main.item_kao_jiaofu.view.*
import kotlinx.android.synthetic.main.item_kao_knowledge.view.*
import kotlinx.android.synthetic.main.item_kao_limitimes.view.*
import kotlinx.android.synthetic.main.item_kao_organ.view.*
import kotlinx.android.synthetic.main.item_kao_paper.view.*
import kotlinx.android.synthetic.main.item_kao_recent.view.*
import kotlinx.android.synthetic.main.item_kao_recommend.view.*
import kotlinx.android.synthetic.main.item_kao_shortcut.view.*
import kotlinx.android.synthetic.main.item_kao_subjects.view.*

class KaoMainAdapter(
    kaoMainList: List<KaoDto>,
    internal val stageId: Int,
    internal val subjectId: Int
) : BaseMultiItemQuickAdapter<KaoDto, BaseViewHolder>(kaoMainList) {

    // One shared instance for the feature, book and subject rows; because it is the same object,
    // removeItemDecoration followed by addItemDecoration leaves exactly one copy on a recycled row
    // instead of stacking spacing on each bind.
    private val commonGridItemDecoration = HeaderSpacingDecoration(1)

    // Type numbers must match the item type each KaoDto reports. Types 2 and 14 share the shortcut
    // layout, and 15 to 17 share one titled-recycler layout, so those renderers address the same
    // view ids (shortcut_recycler, or tv_recycler_title, tv_more and album_recycler).
    init {
        addItemType(1, R.layout.item_kao_banner)
        addItemType(2, R.layout.item_kao_shortcut)
        addItemType(3, R.layout.item_kao_knowledge)
        addItemType(4, R.layout.item_kao_paper)
        addItemType(5, R.layout.item_kao_exam)
        addItemType(6, R.layout.item_kao_feature)
        addItemType(7, R.layout.item_kao_jiaofu)
        addItemType(8, R.layout.item_kao_recommend)
        addItemType(9, R.layout.item_kao_recent)
        addItemType(10, R.layout.item_kao_organ)
        addItemType(11, R.layout.item_kao_booklist)
        addItemType(12, R.layout.item_kao_limitimes)
        addItemType(13, R.layout.item_kao_subjects)
        addItemType(14, R.layout.item_kao_shortcut)
        addItemType(15, R.layout.item_exam_primary_recycler_with_title)
        addItemType(16, R.layout.item_exam_primary_recycler_with_title)
        addItemType(17, R.layout.item_exam_primary_recycler_with_title)
    }

    // Used only by the knowledge row, with the same remove-then-add pattern as
    // commonGridItemDecoration; being read only at bind time, its declaration after init does not
    // matter.
    private val commonVerticalItemDecoration = PerSideSpacingDecoration(3)

    // A view type outside 1 to 17 matches no branch, so that row is left with whatever its
    // recycled view already showed.
    override fun convert(helper: BaseViewHolder, item: KaoDto) {
        when (helper.itemViewType) {
            1 -> {
                helper.itemView.renderBanner(item)
            }
            2 -> {
                helper.itemView.renderShortcut(item)
            }
            3 -> {
                helper.itemView.renderKnowledge(item)
            }
            4 -> {
                helper.itemView.renderPaper(item)
            }
            5 -> {
                helper.itemView.renderExam(item)
            }
            6 -> {
                helper.itemView.renderFeature(item)
            }
            7 -> {
                helper.itemView.renderJiaofu(item)
            }
            8 -> {
                helper.itemView.renderRecommend(item)
            }
            9 -> {
                helper.itemView.renderRecent(item)
            }
            10 -> {
                helper.itemView.renderOrgan(item)
            }
            11 -> {
                helper.itemView.renderBook(item)
            }
            12 -> {
                helper.itemView.renderLimit(item)
            }
            13 -> {
                helper.itemView.renderSubject(item)
            }
            14 -> {
                helper.itemView.renderPrimaryTag(item)
            }
            15 -> {
                helper.itemView.renderPrimaryRecommend(item)
            }
            16 -> {
                helper.itemView.renderPrimaryNew(item)
            }
            17 -> {
                helper.itemView.renderPrimaryAll(item)
            }
        }
    }

    private fun View.renderBanner(dto: KaoDto) {

        // Each raw element is written to JSON and read back as a MoreBean; mapNotNull drops
        // elements for which fromJson returns null, and a null dto.list yields an empty list.
        val links = dto.list?.mapNotNull { bean ->
            JsonUtil.fromJson<MoreBean>(
                JsonUtil.toJson(bean, object : TypeToken<Any>() {}.type),
                object : TypeToken<MoreBean>() {}.type
            )
        } ?: ArrayList()

        // Only banners whose link target type is supported are shown
        val bannerUrls =
            links.filter { bean ->
                bean.link.let { it != null && Constants.targetTypeList.contains(it.targetType) }
            }
                .map { it.imageUrl }
        // Posting defers the resize until the banner is attached. The height is 40% of the screen
        // width with truncation first: 1080 / 10 * 4 = 432, and 1085 also gives 108 * 4 = 432.
        discover_banner.post(
            Runnable {
                val bannerHeight = context.resources.displayMetrics.widthPixels / 10 * 4
                discover_banner.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    bannerHeight
                )
                discover_banner.requestLayout()
            }
        )
        // With no supported banners no adapter or listener is set, so the banner is left as
        // configured by any earlier bind of this view.
        if (bannerUrls.isNotEmpty()) {
            (discover_banner as Banner<String, CustomBannerImageAdapter<String>>).run {
                setIndicator(CircleIndicator(mContext))
                // The filtered URL list is passed alongside the unfiltered links list, so
                // positions in the two lists line up only when no link was filtered out.
                setAdapter(KaoBannerAdapter(bannerUrls, bannerUrls, links, dto, this@KaoMainAdapter, this@renderBanner))
                setOnBannerListener(KaoBannerClickListener(bannerUrls, links, dto, this@KaoMainAdapter, this@renderBanner))
            }
        }
    }

    private fun View.renderShortcut(dto: KaoDto) {
        val list = dto.list?.mapNotNull { bean ->
            JsonUtil.fromJson<Navigation>(
                JsonUtil.toJson(bean, object : TypeToken<Any>() {}.type),
                object : TypeToken<Navigation>() {}.type
            )
        } ?: ArrayList()

        // The parsed list is passed twice, as the adapter's data and as a separate argument,
        // together with the row view and this adapter.
        val shortcutAdapter = ShortcutNavigationAdapter(
            this, list,
            R.layout.item_kao_shortcut_child, list, dto, this@KaoMainAdapter, this@renderShortcut
        )

        // Shortcuts are laid out four per row.
        shortcut_recycler.layoutManager = GridLayoutManager(context, 4)
        shortcut_recycler.adapter = shortcutAdapter
    }

    private fun View.renderKnowledge(dto: KaoDto) {
        val list = dto.list?.mapNotNull { bean ->
            JsonUtil.fromJson<MoreBean>(
                JsonUtil.toJson(bean, object : TypeToken<Any>() {}.type),
                object : TypeToken<MoreBean>() {}.type
            )
        } ?: ArrayList()

        // Keywords are shown as variable-width chips; the list is passed both as data and as a
        // separate argument.
        val historyAdapter =
            KnowledgeHistoryAdapter(list, R.layout.item_history_keywords, list)

        with(knowledge_recycler) {
            // 100 spans let each chip take a share of the row computed by calculateSpanCount
            // rather than a whole column.
            layoutManager = WrapGridLayoutManager(this@renderKnowledge.context, 100)
            removeItemDecoration(commonVerticalItemDecoration)
            addItemDecoration(commonVerticalItemDecoration)
        }
        // The span lookup is set on the adapter before it is attached to the recycler.
        historyAdapter.setSpanSizeLookup(HistorySpanSizeLookup(historyAdapter, dto, this@KaoMainAdapter, this@renderKnowledge))
        knowledge_recycler.adapter = historyAdapter
    }

    /**
     * Scales the measured length of a keyword by 1.3.
     */
    internal fun correctSpanCount(str: String): Int {
        val stringHelper = StringHelper
        // Truncates toward zero: a count of 7 gives 9.1, so 9; a count of 10 gives 13.
        return (stringHelper.countAlphanumeric(str) * 1.3).toInt()
    }

    /**
     * Maps a keyword length to its span out of the 100-span grid.
     */
    internal fun calculateSpanCount(spanCount: Int): Int {
        // Lengths 1 to 23 grow by about three spans per step from 15. Zero, negative values and
        // anything from 24 up take the full 100-span row. For example, a length-13 chip (53)
        // leaves 47 spans, enough for a length-11 chip (46) on the same row.
        return when (spanCount) {
            1 -> 15
            2 -> 18
            3 -> 21
            4 -> 24
            5 -> 27
            6 -> 31
            7 -> 34
            8 -> 37
            9 -> 40
            10 -> 43
            11 -> 46
            12 -> 50
            13 -> 53
            14 -> 56
            15 -> 60
            16 -> 63
            17 -> 66
            18 -> 70
            19 -> 73
            20 -> 76
            21 -> 79
            22 -> 82
            23 -> 85
            else -> 100
        }
    }

    private fun View.renderPaper(dto: KaoDto) {
        val list = dto.list?.mapNotNull { bean ->
            JsonUtil.fromJson<Album>(
                JsonUtil.toJson(bean, object : TypeToken<Any>() {}.type),
                object : TypeToken<Album>() {}.type
            )
        } ?: ArrayList()

        // The section's "all" target comes from dto.data, not from the list; it may be null and is
        // handed to the listener as is.
        val albums =
            JsonUtil.fromJson<MoreBean>(
                JsonUtil.toJson(dto.data, object : TypeToken<Any>() {}.type),
                object : TypeToken<MoreBean>() {}.type
            )

        // Papers are laid out as a two-column grid.
        paper_recycler.layoutManager = GridLayoutManager(context, 2)
        paper_recycler.adapter = KaoPaperAdapter(list)

        paper_all_TV.setOnClickListener(LinkClickListener(albums, dto, this@KaoMainAdapter, this@renderPaper))

    }

    @SuppressLint("SetTextI18n")
    private fun View.renderExam(dto: KaoDto) {
        // A null result skips the whole let block, so text and grid keep the values from the
        // recycled view.
        val bean: RealQuestionBean? = JsonUtil.fromJson(
            JsonUtil.toJson(dto.data, object : TypeToken<Any>() {}.type),
            object : TypeToken<RealQuestionBean>() {}.type
        )

        bean?.let {
            // Shows the area after a fixed prefix.
            exam_area_TV.text = "高考真题-${bean.area}"
            exam_intro_TV.text = bean.intro
            exam_recycler.layoutManager = GridLayoutManager(context, 2)
            exam_recycler.adapter = KaoExamSubjectAdapter(bean.subjects)
        }

        // Set whether or not the data parsed, so the "all" button stays active even when the row
        // shows no fresh content.
        exam_all_TV.setOnClickListener(RealQuestionClickListener(this))
    }

    private fun View.renderFeature(dto: KaoDto) {
        val list = dto.list?.mapNotNull { bean ->
            JsonUtil.fromJson<Album>(
                JsonUtil.toJson(bean, object : TypeToken<Any>() {}.type),
                object : TypeToken<Album>() {}.type
            )
        } ?: ArrayList()

        val albums =
            JsonUtil.fromJson<MoreBean>(
                JsonUtil.toJson(dto.data, object : TypeToken<Any>() {}.type),
                object : TypeToken<MoreBean>() {}.type
            )

        // Single-column list with the shared grid decoration, deduplicated by the remove-then-add
        // pair.
        feature_recycler.layoutManager = LinearLayoutManager(context)
        feature_recycler.removeItemDecoration(commonGridItemDecoration)
        feature_recycler.addItemDecoration(commonGridItemDecoration)
        feature_recycler.adapter = AlbumAdapter(list)

        feature_all_TV.setOnClickListener(LinkClickListener(albums, dto, this@KaoMainAdapter, this@renderFeature))

    }

    private fun View.renderJiaofu(dto: KaoDto) {
        val list = dto.list?.mapNotNull { bean ->
            JsonUtil.fromJson<MoreBean>(
                JsonUtil.toJson(bean, object : TypeToken<Any>() {}.type),
                object : TypeToken<MoreBean>() {}.type
            )
        } ?: ArrayList()

        // Exactly four fixed slots are filled by position; getOrNull keeps lists shorter than four
        // from throwing, passing null to the unused slots instead. Entries past the fourth are
        // ignored.
        Glide.with(context).load(list.getOrNull(0)?.imageUrl).into(icon_1_iv)
        Glide.with(context).load(list.getOrNull(1)?.imageUrl).into(icon_2_iv)
        Glide.with(context).load(list.getOrNull(2)?.imageUrl).into(icon_3_iv)
        Glide.with(context).load(list.getOrNull(3)?.imageUrl).into(icon_4_iv)
        name_1_tv.text = list.getOrNull(0)?.title
        name_2_tv.text = list.getOrNull(1)?.title
        name_3_tv.text = list.getOrNull(2)?.title
        name_4_tv.text = list.getOrNull(3)?.title

        // Each slot's click target comes from the same list position as its icon and title.
        setOnJumpTarget(jiaofu_shortcut_recent, context, list.getOrNull(0)?.link)
        setOnJumpTarget(jiaofu_shortcut_book, context, list.getOrNull(1)?.link)
        setOnJumpTarget(jiaofu_shortcut_organ, context, list.getOrNull(2)?.link)
        setOnJumpTarget(jiaofu_shortcut_limit, context, list.getOrNull(3)?.link)

    }

    private fun setOnJumpTarget(view: View, context: Context, link: LinkBean?) {
        // With a null link, return exits before any listener is set, so a listener from an earlier
        // bind of the recycled view stays attached.
        view.setOnClickListener(LinkClickListener3(link ?: return, view, context))
    }

    private fun View.renderRecommend(dto: KaoDto) {
        // dto.data holds one album, wrapped in a one-item list for AlbumAdapter; if parsing yields
        // null, the recycler is left untouched.
        val album = JsonUtil.fromJson<Album>(
            JsonUtil.toJson(dto.data, object : TypeToken<Any>() {}.type),
            object : TypeToken<Album>() {}.type
        )
        album?.run {
            val list = ArrayList<Album>().apply { add(album) }

            recommend_recycler.layoutManager = LinearLayoutManager(context)
            recommend_recycler.adapter = AlbumAdapter(list)
        }
    }

    private fun View.renderRecent(dto: KaoDto) {
        val list = dto.list?.mapNotNull { bean ->
            JsonUtil.fromJson<Album>(
                JsonUtil.toJson(bean, object : TypeToken<Any>() {}.type),
                object : TypeToken<Album>() {}.type
            )
        } ?: ArrayList()

        // Unlike the MoreBean sections, this row parses its "all" target as a MoreLink and pairs
        // it with MoreLinkClickListener.
        val albums =
            JsonUtil.fromJson<MoreLink>(
                JsonUtil.toJson(dto.data, object : TypeToken<Any>() {}.type),
                object : TypeToken<MoreLink>() {}.type
            )

        // Three-column grid.
        recent_recycler.layoutManager = GridLayoutManager(context, 3)
        recent_recycler.adapter = KaoRecentAdapter(list)

        recent_all_TV.setOnClickListener(MoreLinkClickListener(this, albums))

    }

    private fun View.renderOrgan(dto: KaoDto) {
        val list = dto.list?.mapNotNull { bean ->
            JsonUtil.fromJson<OrganizationInfo>(
                JsonUtil.toJson(bean, object : TypeToken<Any>() {}.type),
                object : TypeToken<OrganizationInfo>() {}.type
            )
        } ?: ArrayList()

        // Parsed as a MoreLink for MoreLinkClickListener.
        val albums =
            JsonUtil.fromJson<MoreLink>(
                JsonUtil.toJson(dto.data, object : TypeToken<Any>() {}.type),
                object : TypeToken<MoreLink>() {}.type
            )

        // Four-column grid of organization tiles.
        organ_recycler.layoutManager = GridLayoutManager(context, 4)
        organ_recycler.adapter = KaoOrganAdapter(list)

        organ_all_TV.setOnClickListener(MoreLinkClickListener(this, albums))

    }

    private fun View.renderBook(dto: KaoDto) {
        val list = dto.list?.mapNotNull { bean ->
            JsonUtil.fromJson<BookLists>(
                JsonUtil.toJson(bean, object : TypeToken<Any>() {}.type),
                object : TypeToken<BookLists>() {}.type
            )
        } ?: ArrayList()

        // Parsed as a MoreBean but handled by MoreItemClickListener2 rather than
        // LinkClickListener.
        val albums =
            JsonUtil.fromJson<MoreBean>(
                JsonUtil.toJson(dto.data, object : TypeToken<Any>() {}.type),
                object : TypeToken<MoreBean>() {}.type
            )



        // Shared decoration, deduplicated by the remove-then-add pair.
        with(book_recycler) {
            layoutManager = LinearLayoutManager(this@renderBook.context)
            removeItemDecoration(commonGridItemDecoration)
            addItemDecoration(commonGridItemDecoration)
        }
        book_recycler.adapter = KaoBookAdapter(list)

        book_all_TV.setOnClickListener(MoreItemClickListener2(this, albums))

    }

    private fun View.renderLimit(dto: KaoDto) {
        val list = dto.list?.mapNotNull { bean ->
            JsonUtil.fromJson<Album>(
                JsonUtil.toJson(bean, object : TypeToken<Any>() {}.type),
                object : TypeToken<Album>() {}.type
            )
        } ?: ArrayList()

        val albums =
            JsonUtil.fromJson<MoreLink>(
                JsonUtil.toJson(dto.data, object : TypeToken<Any>() {}.type),
                object : TypeToken<MoreLink>() {}.type
            )

        // Three-column grid.
        limit_recycler.layoutManager = GridLayoutManager(context, 3)
        limit_recycler.adapter = KaoLimitAdapter(list)

        limit_all_TV.setOnClickListener(MoreLinkClickListener(this, albums))
    }

    private fun View.renderSubject(dto: KaoDto) {
        val list = dto.list?.mapNotNull { bean ->
            JsonUtil.fromJson<Album>(
                JsonUtil.toJson(bean, object : TypeToken<Any>() {}.type),
                object : TypeToken<Album>() {}.type
            )
        } ?: ArrayList()

        // The "all" target is a MoreBean passed with the dto to LinkClickListener.
        val albums =
            JsonUtil.fromJson<MoreBean>(
                JsonUtil.toJson(dto.data, object : TypeToken<Any>() {}.type),
                object : TypeToken<MoreBean>() {}.type
            )

        // Shared decoration, deduplicated by the remove-then-add pair.
        with(subject_recycler) {
            layoutManager = LinearLayoutManager(this@renderSubject.context)
            removeItemDecoration(commonGridItemDecoration)
            addItemDecoration(commonGridItemDecoration)
        }
        subject_recycler.adapter = PrimaryAlbumAdapter(list)

        subject_all_TV.setOnClickListener(LinkClickListener(albums, dto, this@KaoMainAdapter, this@renderSubject))

    }

    // Uses the same layout as type 2 but fills shortcut_recycler with tag beans.
    private fun View.renderPrimaryTag(dto: KaoDto) {
        val tagList = dto.list?.mapNotNull { bean ->
            JsonUtil.fromJson<PrimaryTagBean>(
                JsonUtil.toJson(bean, object : TypeToken<Any>() {}.type),
                object : TypeToken<PrimaryTagBean>() {}.type
            )
        } ?: ArrayList()

        val tagAdapter = PrimaryTagShortcutAdapter(tagList, R.layout.item_exam_primary_tag, tagList)

        with(shortcut_recycler) {
            // A new PerSideSpacingDecoration instance could not be matched by
            // removeItemDecoration, so the count guard adds it only once; any decoration already
            // present, of any kind, also blocks it.
            if (itemDecorationCount == 0) {
                addItemDecoration(PerSideSpacingDecoration(5))
            }
            layoutManager = GridLayoutManager(this@renderPrimaryTag.context, 4)
            adapter = tagAdapter
        }
    }

    private fun View.renderPrimaryRecommend(dto: KaoDto) {
        // The title is set on every bind because types 15 to 17 share this layout and a recycled
        // view may carry another section's title.
        tv_recycler_title.text = "特别推荐"
        val recommendsList = dto.list?.mapNotNull { bean ->
            JsonUtil.fromJson<RecommendsDataBean>(
                JsonUtil.toJson(bean, object : TypeToken<Any>() {}.type),
                object : TypeToken<RecommendsDataBean>() {}.type
            )
        } ?: ArrayList()

        val allBean = JsonUtil.fromJson<MoreLink>(
            JsonUtil.toJson(dto.data, object : TypeToken<Any>() {}.type),
            object : TypeToken<MoreLink>() {}.type
        )

        val recommendAdapter = PrimaryRecommendShortcutAdapter(recommendsList, R.layout.item_discover_album_child, recommendsList)

        // Without a parsed "more" target no listener is set, so tv_more keeps any listener from an
        // earlier bind.
        allBean?.let {
            tv_more.setOnClickListener(LinkClickListener4(allBean, this, dto, this@KaoMainAdapter, this@renderPrimaryRecommend))
        }

        // Two-column grid.
        album_recycler.run {
            layoutManager = GridLayoutManager(this@renderPrimaryRecommend.context, 2)
            adapter = recommendAdapter
        }
    }

    private fun View.renderPrimaryNew(dto: KaoDto) {
        // Reset per bind for the same shared-layout reason as the recommend row.
        tv_recycler_title.text = "最新资源"
        val newList = dto.list?.mapNotNull { bean ->
            JsonUtil.fromJson<Document>(
                JsonUtil.toJson(bean, object : TypeToken<Any>() {}.type),
                object : TypeToken<Document>() {}.type
            )
        } ?: ArrayList()

        val allBean = JsonUtil.fromJson<MoreLink>(
            JsonUtil.toJson(dto.data, object : TypeToken<Any>() {}.type),
            object : TypeToken<MoreLink>() {}.type
        )

        // The list is passed both as data and as a separate argument.
        val newAdapter = PrimaryNewShortcutAdapter(newList, R.layout.item_exam_primary_new, newList)

        allBean?.let {
            tv_more.setOnClickListener(LinkClickListener4(allBean, this, dto, this@KaoMainAdapter, this@renderPrimaryNew))
        }

        album_recycler.run {
            layoutManager = LinearLayoutManager(this@renderPrimaryNew.context)
            // Guarded by count for the same reason as renderPrimaryTag, so spacing is added only
            // on the first bind of this view.
            if (album_recycler.itemDecorationCount == 0) {
                addItemDecoration(HeaderSpacingDecoration(10))
            }
            adapter = newAdapter
        }
    }

    private fun View.renderPrimaryAll(dto: KaoDto) {
        val allList = dto.list?.mapNotNull { bean ->
            JsonUtil.fromJson<Album>(
                JsonUtil.toJson(bean, object : TypeToken<Any>() {}.type),
                object : TypeToken<Album>() {}.type
            )
        } ?: ArrayList()

        // The list is passed both as data and as a separate argument.
        val allShortcutAdapter = PrimaryAllShortcutAdapter(allList, R.layout.item_subject, allList)

        // Unlike the other two titled rows, this listener is set on every bind and takes no parsed
        // link.
        tv_more.setOnClickListener(KaoMainItemClickListener(this, dto, this@KaoMainAdapter, this@renderPrimaryAll))

        album_recycler.run {
            layoutManager = LinearLayoutManager(this@renderPrimaryAll.context)
            // The spacing is added only on the first bind of this view, as in renderPrimaryNew.
            if (album_recycler.itemDecorationCount == 0) {
                addItemDecoration(HeaderSpacingDecoration(10))
            }
            adapter = allShortcutAdapter
        }
    }
}
