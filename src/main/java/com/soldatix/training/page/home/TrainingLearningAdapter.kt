/*
 * Renders the learning home as one RecyclerView row per LearningBean, with convert choosing a
 * render method by the row's view type and casting the bean's data to that module's data class.
 * The live, recommend and studio modules share one layout, so they reuse the same header title,
 * "view all" and inner recycler ids, each bind filling them with a new inner adapter. The adapter
 * keeps the live module's current inner adapter and the server's live total. Callers set the total
 * through updateTotal, refresh single live courses through notifyLiveItemChanged, and stop
 * count-downs with release. Inner adapters and listeners call back into bindRecommendCourse,
 * openCategory, categoryClick and viewAllClick.
 */
package com.soldatix.training.page.home

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.adapter.HomeLiveCourseAdapter
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.CourseRecommendChannelBean
import com.soldatix.training.bean.FooterData
import com.soldatix.training.bean.LearningBean
import com.soldatix.training.bean.LiveData
import com.soldatix.training.bean.RecommendChannelData
import com.soldatix.training.bean.RecommendData
import com.soldatix.training.bean.ShortcutData
import com.soldatix.training.bean.SlideshowData
import com.soldatix.training.bean.StudioData
import com.soldatix.training.bean.TrainingCategoryBean
import com.soldatix.training.bean.TrainingSlideshowBean
import com.soldatix.training.enums.PayType
import com.soldatix.training.page.TrainingSearchActivity
import com.soldatix.training.page.course.TrainingCategoryActivity
import com.soldatix.training.util.GlideImageLoader
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

/**
 * The learning home's modules, one row each (see LearningItemStyle): slideshow, category
 * shortcuts, live courses, recommended courses, lecturer studios, recommend channel groups and the
 * category footer. A module without data is collapsed.
 */
class TrainingLearningAdapter(data: MutableList<LearningBean>) :
    BaseMultiItemQuickAdapter<LearningBean, BaseViewHolder>(data) {

    /** The context of the list the modules are shown in. */
    val context: Context
        get() = mContext

    /** Receives the subscribe taps of the live module. */
    var iHomeCallback: TrainingLearningItemClickListener? = null

    /** How many live courses the server has; the live module shows at most four of them. */
    private var liveTotal = 0L

    /** The live module's list, kept to refresh one course and to stop its count-downs. */
    private var liveAdapter: HomeLiveCourseAdapter? = null

    /**
     * Each module type gets its layout here; a view type without a registered layout has no row to
     * inflate.
     */
    init {
        addItemType(LearningItemStyle.BANNER.type, R.layout.t_item_learning_banner)
        addItemType(LearningItemStyle.SHORTCUT.type, R.layout.t_item_learning_shortcut)
        addItemType(LearningItemStyle.LIVE.type, R.layout.t_item_learning_module)
        addItemType(LearningItemStyle.RECOMMEND.type, R.layout.t_item_learning_module)
        addItemType(LearningItemStyle.STUDIO.type, R.layout.t_item_learning_module)
        addItemType(LearningItemStyle.RECOMMEND_CHANNEL_GROUP.type, R.layout.t_item_learning_channel_group)
        addItemType(LearningItemStyle.FOOTER.type, R.layout.t_item_learning_footer)
    }

    /** A live course's subscribe tap: its id and name. */
    interface TrainingLearningItemClickListener {
        /**
         * Called by the live module's child click listener with the course's id and name.
         */
        fun onItemClick(id: Long, courseName: String)
    }

    /**
     * Same as assigning iHomeCallback directly; a later call replaces the earlier listener.
     */
    fun setOnItemClickListener(listener: TrainingLearningItemClickListener) {
        iHomeCallback = listener
    }

    /**
     * A data object of the wrong class becomes null through the safe cast, so that module
     * collapses, and a view type not listed here is left unbound.
     */
    override fun convert(helper: BaseViewHolder, item: LearningBean?) {
        val view = helper.itemView
        val data = item?.data
        when (helper.itemViewType) {
            LearningItemStyle.BANNER.type -> renderBanner(view, data as? SlideshowData)
            LearningItemStyle.SHORTCUT.type -> renderShortcut(view, item, data as? ShortcutData)
            LearningItemStyle.LIVE.type -> renderLive(view, data as? LiveData)
            LearningItemStyle.RECOMMEND.type -> renderRecommend(view, data as? RecommendData)
            LearningItemStyle.STUDIO.type -> renderStudio(view, data as? StudioData)
            LearningItemStyle.RECOMMEND_CHANNEL_GROUP.type -> renderChannelGroup(view, data as? RecommendChannelData)
            LearningItemStyle.FOOTER.type -> renderFooter(view, data as? FooterData)
        }
    }

    /** Shows a module, or collapses its row to nothing. */
    private fun showModule(view: View, visible: Boolean) {
        // Rows are recycled, so both the visibility and the height are set on every bind; a
        // collapsed row regains WRAP_CONTENT when it is shown again.
        view.visibility = if (visible) View.VISIBLE else View.GONE
        view.layoutParams = view.layoutParams.apply {
            // A height of 0 keeps a hidden module from taking space in the list.
            height = if (visible) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        }
    }

    private fun renderBanner(view: View, data: SlideshowData?) {
        val list = data?.slideshowList
        showModule(view, !list.isNullOrEmpty())
        // An empty or missing slideshow leaves the banner unconfigured after collapsing it.
        if (list.isNullOrEmpty()) return
        view.findViewById<Banner<TrainingSlideshowBean, SlideshowBannerAdapter>>(R.id.t_learning_banner).apply {
            setIndicator(CircleIndicator(context))
            // The banner adapter and listener both receive the same slideshow list and the row
            // view.
            setAdapter(SlideshowBannerAdapter(list, data, this@TrainingLearningAdapter, list, view))
            setOnBannerListener(SlideshowBannerListener(view, data, this@TrainingLearningAdapter, list, view))
            // the height follows the width once the banner is laid out
            post(BannerHeightRunnable(view))
        }
    }

    private fun renderShortcut(view: View, item: LearningBean?, data: ShortcutData?) {
        val list = data?.categoryList
        // The shortcut module also needs the bean itself, which the category adapter receives.
        showModule(view, item != null && !list.isNullOrEmpty())
        if (item == null || list.isNullOrEmpty()) return
        // The inner adapter takes a MutableList, so the categories are copied into one.
        val categories = list.toMutableList()
        view.findViewById<RecyclerView>(R.id.t_learning_module_recycler).apply {
            // Five shortcut tiles per row.
            layoutManager = GridLayoutManager(context, 5)
            adapter = ShortcutCategoryAdapter(R.layout.t_item_learning_shortcut_category, categories, categories,
                    this@TrainingLearningAdapter, item, view)
        }
    }

    private fun renderLive(view: View, data: LiveData?) {
        val list = data?.liveList
        showModule(view, !list.isNullOrEmpty())
        if (data == null || list.isNullOrEmpty()) return
        view.findViewById<TextView>(R.id.t_learning_header_title).setText(R.string.t_learning_live)
        // "view all" opens the whole live list when the server has more than are shown
        view.findViewById<LinearLayout>(R.id.t_learning_header_view_all).apply {
            // liveTotal must be set through updateTotal before this bind: with a total of 6 and 4
            // courses shown the link appears, while the default 0 always hides it.
            visibility = if (liveTotal > list.size) View.VISIBLE else View.GONE
            setOnClickListener(LiveListClickListener(this@TrainingLearningAdapter))
        }
        // Each bind builds a new live list, so the count-downs of the one it replaces are
        // cancelled before its reference is overwritten.
        liveAdapter?.cancelTimers()
        val live = HomeLiveCourseAdapter(list)
        live.onItemClickListener = HomeLiveItemClickListener(data, this, view)
        live.onItemChildClickListener = HomeLiveChildClickListener(data, this, view)
        // Kept so notifyLiveItemChanged and release act on the list currently shown.
        liveAdapter = live
        view.findViewById<RecyclerView>(R.id.t_learning_module_recycler).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = live
        }
    }

    private fun renderRecommend(view: View, data: RecommendData?) {
        val list = data?.courseList
        showModule(view, !list.isNullOrEmpty())
        if (data == null || list.isNullOrEmpty()) return
        view.findViewById<TextView>(R.id.t_learning_header_title).setText(R.string.t_learning_recommend)
        view.findViewById<LinearLayout>(R.id.t_learning_header_view_all).apply {
            // Unlike the live module, the recommend module always shows "view all".
            visibility = View.VISIBLE
            setOnClickListener(HeaderViewAllClickListener(view, view, data, this@TrainingLearningAdapter, view))
        }
        view.findViewById<RecyclerView>(R.id.t_learning_module_recycler).apply {
            // Two course cards per row; each card is bound through bindRecommendCourse.
            layoutManager = GridLayoutManager(context, 2)
            adapter = RecommendCourseAdapter(R.layout.t_item_learning_recommend_grid, list.toMutableList(), data,
                    this@TrainingLearningAdapter, view)
        }
    }

    private fun renderStudio(view: View, data: StudioData?) {
        val list = data?.lecturerList
        showModule(view, !list.isNullOrEmpty())
        if (data == null || list.isNullOrEmpty()) return
        view.findViewById<TextView>(R.id.t_learning_header_title).setText(R.string.t_learning_studio)
        // The studio module never offers "view all", and the shared header has to be reset because
        // the layout is reused.
        view.findViewById<LinearLayout>(R.id.t_learning_header_view_all).visibility = View.GONE
        view.findViewById<RecyclerView>(R.id.t_learning_module_recycler).apply {
            // Lecturers scroll sideways in a single row.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = StudioLecturerAdapter(R.layout.t_item_learning_studio, list.toMutableList(), data)
        }
    }

    /** Each channel is a header row and a body row whose layout the channel's position picks. */
    private fun renderChannelGroup(view: View, data: RecommendChannelData?) {
        // Example with 7 channels: index % 5 gives styles 0,1,2,3,4,0,1, so the sixth channel gets
        // header type 1 and body type 11, and the inner list holds 14 rows, alternating header and
        // body.
        val list = data?.channelList
        showModule(view, !list.isNullOrEmpty())
        if (data == null || list.isNullOrEmpty()) return
        val rows = mutableListOf<CourseRecommendChannelBean>()
        list.forEachIndexed { index, channel ->
            val style = index % 5
            // Header and body are separate copies of the channel, each carrying its own itemType.
            rows.add(channel.copy().apply { itemType = LearningRecommendStyle.RECOMMEND_HEADER_1.type + style })
            rows.add(channel.copy().apply { itemType = LearningRecommendStyle.RECOMMEND_1.type + style })
        }
        view.findViewById<RecyclerView>(R.id.t_learning_module_recycler).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The inner adapter receives both the original channels and the expanded header and
            // body rows.
            adapter = ChannelGroupAdapter(list.toMutableList(), rows, data, this@TrainingLearningAdapter, view)
        }
    }

    /**
     * The footer row is never collapsed; only its category grid is hidden when there are no
     * categories.
     */
    private fun renderFooter(view: View, data: FooterData?) {
        val list = data?.categoryList
        val recycler = view.findViewById<RecyclerView>(R.id.t_learning_module_recycler)
        if (list.isNullOrEmpty()) {
            recycler.visibility = View.GONE
        } else {
            recycler.visibility = View.VISIBLE
            val categories = list.toMutableList()
            // Three category tiles per row.
            recycler.layoutManager = GridLayoutManager(view.context, 3)
            recycler.adapter = FooterCategoryAdapter(R.layout.t_item_learning_footer_channel, categories, categories,
                    this, view)
        }
        // the bottom space keeps the last row clear of the resume card
        view.findViewById<View>(R.id.t_learning_footer_space).visibility =
                if (data?.needBigMargin == true) View.VISIBLE else View.GONE
    }

    /** Binds one course card of the recommend grid. */
    fun bindRecommendCourse(course: CourseBean?, view: View) {
        // A null course leaves the card as it was last bound.
        course ?: return
        // A missing cover URL loads as an empty string, so the default course image shows; the
        // corner radius comes from dp_px_15.
        GlideImageLoader.loadTransformedImage(view.context, R.drawable.t_course_default, course.coverImgUrl1 ?: "",
                view.findViewById<ImageView>(R.id.t_recommend_grid_cover), view.resources.getDimension(R.dimen.dp_px_15).toInt())
        view.findViewById<TextView>(R.id.t_recommend_grid_title).text = course.name ?: ""
        view.findViewById<TextView>(R.id.t_recommend_grid_statistics).text =
                view.resources.getString(R.string.t_studio_item_statistics, course.chapterCount ?: "--", course.learnCount ?: "--")
        val label = view.findViewById<TextView>(R.id.t_recommend_grid_label)
        val price = view.findViewById<TextView>(R.id.t_recommend_grid_price)
        val free = view.findViewById<TextView>(R.id.t_recommend_grid_free)
        // Cards are recycled, so every price tag is hidden before the pay type shows the right
        // one; the label uses INVISIBLE, so it keeps its space.
        price.visibility = View.GONE
        free.visibility = View.GONE
        view.findViewById<TextView>(R.id.t_recommend_grid_vip_free).visibility = View.GONE
        label.visibility = View.INVISIBLE
        // FREE shows only the free tag, NEW_TEACHER shows the label and the price, and PAY shows
        // only the price. Any other pay type leaves all of them hidden.
        when (course.payType) {
            PayType.FREE.id -> free.visibility = View.VISIBLE
            PayType.NEW_TEACHER.id -> {
                label.visibility = View.VISIBLE
                label.text = view.context.getString(R.string.t_new_teacher)
                price.visibility = View.VISIBLE
            }
            PayType.PAY.id -> price.visibility = View.VISIBLE
        }
        // The text is set even when the price is hidden. A price of 99 reads as the currency sign
        // followed by 99, and a null price reads "--".
        price.text = course.price?.let { view.context.getString(R.string.rmb) + it } ?: "--"
        view.setOnClickListener(CourseItemClickListener2(view, this, view, course))
    }

    /** Opens a course from the learning home: its chapters load and the last studied one opens. */
    fun openCourse(context: Context, courseId: Long) {
        (context as? TrainingSearchActivity)?.jumpToCourseDetail(courseId)
        (context as? TrainingHomeActivity)?.jumpToCourseDetail(courseId)
    }

    /** Opens the course list of a category ("0" lists all courses). */
    fun openCategory(context: Context, categoryId: String, payType: Int) {
        // The pay type is passed on unchanged; the tile and "view all" callers below always pass
        // 0.
        TrainingCategoryActivity.start(context, categoryId, payType)
    }

    /** A category tile; the clicked view carries the category as a tag. */
    fun categoryClick(v: View, view: View) {
        // A view without a TrainingCategoryBean tag ignores the tap.
        val category = v.getTag(R.id.t_training_category_list_tag) as? TrainingCategoryBean ?: return
        openCategory(view.context, category.id, 0)
    }

    /** A channel header's "view all"; the clicked view carries the channel id as a tag. */
    fun viewAllClick(v: View, view: View) {
        // The tag may be of any type, and its toString becomes the category id; a Long 12 opens
        // category "12".
        val id = v.getTag(R.id.view_all_data_id_tag) ?: return
        openCategory(view.context, id.toString(), 0)
    }

    fun updateTotal(total: Long?) {
        // A null total counts as 0, which hides the live module's "view all" on its next bind.
        liveTotal = total ?: 0
    }

    /** Refreshes one course of the live module. */
    fun notifyLiveItemChanged(index: Int) {
        // The index is a position in the live module's list, not in this adapter.
        liveAdapter?.notifyItemChanged(index)
    }

    /** Stops the live module's count-downs. */
    fun release() {
        // Call when the host screen goes away, since the live list is otherwise kept until the
        // module is bound again.
        liveAdapter?.cancelTimers()
    }
}
