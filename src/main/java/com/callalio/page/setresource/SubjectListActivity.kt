/*
 * Shows a paged, searchable list of albums with a drop-down filter over grade, subject, type,
 * category and province. initData seeds the string filters and the stage from launch extras and
 * the cached user setting, then registers observers on two view models. refreshData restarts at
 * page 1, requests albums through loadPage or the limit-time query depending on the jump type, and
 * re-requests all five option lists. The popup's chip adapters render those lists against the
 * selected*Id fields. loadPage folds the ids into the string filters before building the request
 * map, and notifyScreenTextChange turns them into the summary line.
 */
package com.callalio.page.setresource

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.Album
import com.callalio.bean.PopWindowSelectBean
import com.callalio.bean.UserSettingBean
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.view.PopupHelper
import com.callalio.view.WrapLinearLayoutManager
import com.callalio.viewmodel.CatalogViewModel
import com.callalio.viewmodel.MainDataViewModel
import kotlinx.android.synthetic.main.activity_subject_list.*
import kotlinx.android.synthetic.main.pop_subject_list_screen.view.*

class SubjectListActivity : BaseActivity() {
    // Stays null until the first showPopupWindow call builds it; later calls only show or dismiss
    // this same window.
    var popupWindow: PopupWindow? = null
    // Inflated once in initData; showPopupWindow builds nothing while this is still null.
    private var popupView: View? = null
    // Page number sent as "index"; refreshData sets it back to 1.
    var pageIndex = 1
    // Sent unchanged as the "size" request parameter.
    private val pageSize = "20"
    // Comes from the "keyword" extra; when not blank it triggers a suggestion request and is sent
    // as "keyword".
    var keyword = ""
    // Taken from the cached setting or from the channelIds extra; a nonzero value seeds
    // selectedSubjectId in initData.
    var subjectId = 0
    // Defaults to 0 and is sent as "stageId". Only a cached value of 2 is adopted, a departmentId
    // extra overrides it, and 2 is the only value that shows the category row in the popup.
    private var stageId = 0
    // -1 means nothing chosen. loadPage copies any value of 0 or more into the matching string
    // filter, while notifyScreenTextChange treats 0 and below as unselected.
    var selectedGradeId: Int = -1
    var selectedSubjectId: Int = -1
    var selectedTypeId: Int = -1
    var selectedProvinceId: Int = -1
    var selectedCateId: Int = -1

    // Option lists for the chips. GradeAdapter, CateAdapter and AreaAdapter are built directly
    // over gradesList, subjectcatesList and provincesList, and notifyScreenTextChange looks names
    // up by id in all five lists.
    val gradesList = ArrayList<PopWindowSelectBean>()
    val subjectsList = ArrayList<PopWindowSelectBean>()
    val subjecttypesList = ArrayList<PopWindowSelectBean>()
    val subjectcatesList = ArrayList<PopWindowSelectBean>()
    val provincesList = ArrayList<PopWindowSelectBean>()

    // A missing extra gives 0, which is JUMP_TYPE_LIST.
    private val jumpType by lazy { intent.getIntExtra(JUMP_TYPE_EXTRA, 0) }
    // Supplies loadAlbumList and the albumListResult stream observed in initData.
    private val setResourceViewModel by lazy { ViewModelProviders.of(this).get(CatalogViewModel::class.java) }

    // Supplies search suggestions and the five filter option lists.
    private val commonViewModel by lazy { ViewModelProviders.of(this).get(MainDataViewModel::class.java) }
    // Lazy, so it is built on first access in initData over whatever list subjectList holds at
    // that moment.
    val subjectAdapter by lazy { PrimaryAlbumAdapter(subjectList) }
    var subjectList: MutableList<Album> = ArrayList()

    // String filters start from the launch extras and are overwritten by loadPage once a matching
    // selected id is 0 or more. When not blank, a string filter is sent in place of the id
    // fallback.
    var areaId: String = ""
    private var channelIds: String = ""
    private var gradeIds: String = ""
    private var authorId: String = ""
    private var authorName: String = ""
    private var departmentId: String = ""
    var subjectTypeId: String = ""
    private var schoolId: String = ""
    var categoryId: String = ""
    private var titleName: String = ""

    // Renders one chip per option. A selected chip gets the highlighted background and white text,
    // and its click listener is removed so tapping it does nothing. An unselected chip gets a
    // GradeSelectClickListener holding the item, this adapter and the holder.
    private val gradeAdapter by lazy {
        object : GradeAdapter(this@SubjectListActivity) {

            override fun convert(helper: BaseViewHolder, item: PopWindowSelectBean?) {
                if (item != null) {
                    val itemView = helper.itemView
                    itemView.findViewById<TextView>(R.id.item_content).text = item.name
                    if (item.selected) {
                        itemView.findViewById<TextView>(R.id.item_content).setBackgroundResource(R.drawable.shape_bg_f7931e)
                        itemView.findViewById<TextView>(R.id.item_content).setTextColor(mContext.resources.getColor(R.color.white))
                        // Clearing the listener matters because holders are recycled; otherwise a
                        // selected chip could keep the listener bound when the holder last showed
                        // an unselected item.
                        itemView.setOnClickListener(null)
                    } else {
                        itemView.findViewById<TextView>(R.id.item_content).setBackgroundResource(R.drawable.shape_bg_user_setting)
                        itemView.findViewById<TextView>(R.id.item_content).setTextColor(mContext.resources.getColor(R.color.common33))
                        itemView.setOnClickListener(GradeSelectClickListener(item, this, helper, item))
                    }
                }
            }
        }
    }


    // Same chip rendering as gradeAdapter, for the subject row, with PopWindowSelectClickListener
    // on unselected chips.
    private val subjectScreenAdapter by lazy {
        object : SubjectScreenAdapter(this@SubjectListActivity) {

            override fun convert(helper: BaseViewHolder, item: PopWindowSelectBean?) {
                if (item != null) {
                    val itemView = helper.itemView
                    itemView.findViewById<TextView>(R.id.item_content).text = item.name
                    if (item.selected) {
                        itemView.findViewById<TextView>(R.id.item_content).setBackgroundResource(R.drawable.shape_bg_f7931e)
                        itemView.findViewById<TextView>(R.id.item_content).setTextColor(mContext.resources.getColor(R.color.white))
                        itemView.setOnClickListener(null)
                    } else {
                        itemView.findViewById<TextView>(R.id.item_content).setBackgroundResource(R.drawable.shape_bg_user_setting)
                        itemView.findViewById<TextView>(R.id.item_content).setTextColor(mContext.resources.getColor(R.color.common33))
                        itemView.setOnClickListener(PopWindowSelectClickListener(item, this, helper, item))
                    }
                }
            }
        }
    }


    // Same chip rendering for the album type row, wired to SubjectTypeClickListener.
    private val typeAdapter by lazy {
        object : SubjectTypeAdapter(this@SubjectListActivity) {

            override fun convert(helper: BaseViewHolder, item: PopWindowSelectBean?) {
                if (item != null) {
                    val itemView = helper.itemView
                    itemView.findViewById<TextView>(R.id.item_content).text = item.name
                    if (item.selected) {
                        itemView.findViewById<TextView>(R.id.item_content).setBackgroundResource(R.drawable.shape_bg_f7931e)
                        itemView.findViewById<TextView>(R.id.item_content).setTextColor(mContext.resources.getColor(R.color.white))
                        itemView.setOnClickListener(null)
                    } else {
                        itemView.findViewById<TextView>(R.id.item_content).setBackgroundResource(R.drawable.shape_bg_user_setting)
                        itemView.findViewById<TextView>(R.id.item_content).setTextColor(mContext.resources.getColor(R.color.common33))
                        itemView.setOnClickListener(SubjectTypeClickListener(item, this, helper, item))
                    }
                }
            }
        }
    }


    // Same chip rendering for the category row, which is only visible when stageId is 2; it is
    // wired to CateSelectClickListener.
    private val cateAdapter by lazy {
        object : CateAdapter(this@SubjectListActivity) {

            override fun convert(helper: BaseViewHolder, item: PopWindowSelectBean?) {
                if (item != null) {
                    val itemView = helper.itemView
                    itemView.findViewById<TextView>(R.id.item_content).text = item.name
                    if (item.selected) {
                        itemView.findViewById<TextView>(R.id.item_content).setBackgroundResource(R.drawable.shape_bg_f7931e)
                        itemView.findViewById<TextView>(R.id.item_content).setTextColor(mContext.resources.getColor(R.color.white))
                        itemView.setOnClickListener(null)
                    } else {
                        itemView.findViewById<TextView>(R.id.item_content).setBackgroundResource(R.drawable.shape_bg_user_setting)
                        itemView.findViewById<TextView>(R.id.item_content).setTextColor(mContext.resources.getColor(R.color.common33))
                        itemView.setOnClickListener(CateSelectClickListener(item, this, helper, item))
                    }
                }
            }
        }
    }


    // Same chip rendering for the province row, wired to AreaSelectClickListener.
    private val areaAdapter by lazy {
        object : AreaAdapter(this@SubjectListActivity) {

            override fun convert(helper: BaseViewHolder, item: PopWindowSelectBean?) {
                if (item != null) {
                    val itemView = helper.itemView
                    itemView.findViewById<TextView>(R.id.item_content).text = item.name
                    if (item.selected) {
                        itemView.findViewById<TextView>(R.id.item_content).setBackgroundResource(R.drawable.shape_bg_f7931e)
                        itemView.findViewById<TextView>(R.id.item_content).setTextColor(mContext.resources.getColor(R.color.white))
                        itemView.setOnClickListener(null)
                    } else {
                        itemView.findViewById<TextView>(R.id.item_content).setBackgroundResource(R.drawable.shape_bg_user_setting)
                        itemView.findViewById<TextView>(R.id.item_content).setTextColor(mContext.resources.getColor(R.color.common33))
                        itemView.setOnClickListener(AreaSelectClickListener(item, this, helper, item))
                    }
                }
            }
        }
    }

    /** Grade chips of the filter popup; GradeSelectClickListener reaches the screen through activity. */
    abstract class GradeAdapter(val activity: SubjectListActivity) :
        BaseQuickAdapter<PopWindowSelectBean, BaseViewHolder>(R.layout.item_user_setting, activity.gradesList)

    /** Category chips of the filter popup; CateSelectClickListener reaches the screen through activity. */
    abstract class CateAdapter(val activity: SubjectListActivity) :
        BaseQuickAdapter<PopWindowSelectBean, BaseViewHolder>(R.layout.item_user_setting, activity.subjectcatesList)

    /** Province chips of the filter popup; AreaSelectClickListener reaches the screen through activity. */
    abstract class AreaAdapter(val activity: SubjectListActivity) :
        BaseQuickAdapter<PopWindowSelectBean, BaseViewHolder>(R.layout.item_user_setting, activity.provincesList)

    // Full reload. It resets paging and the no-more-data state, then issues the album request and
    // all option requests with the current stageId. A jump type other than the two constants loads
    // no albums, but the option lists are still requested.
    fun refreshData() {
        pageIndex = 1
        subject_refresh_layout.resetNoMoreData()
        /**
         * Suggestions are only fetched for a non-blank keyword.
         */
        if (keyword.isNotBlank()) {
            commonViewModel.getSearchSuggestions(keyword)
        }
        when (jumpType) {
            JUMP_TYPE_LIST -> {
                loadPage()
            }
            JUMP_TYPE_LIMIT_TIME -> {
                getLimitTimeBooks()
            }
            else -> {}
        }
        /**
         * The five option lists are re-requested on every refresh, so chip lists and summary names
         * follow the current stage.
         */
        commonViewModel.getGrades(stageId, true)

        commonViewModel.getSubjects(stageId, true)

        commonViewModel.getSubjectTypes(stageId, true)

        commonViewModel.getSubjectCate(true)

        commonViewModel.getProvinces(true, true)
    }

    // Adds nothing to the base behaviour.
    override fun onResume() {
        super.onResume()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_subject_list
    }


    // Order matters here. The extras and the cached setting must be read before stageId and
    // subjectId are resolved, and those must be resolved before selectedSubjectId and the summary
    // line are set. At this point the option lists are still empty, so the summary cannot resolve
    // names yet.
    override fun initData() {
        // 设置状态栏占位高度
        val topSpaceView = search_top_space_view
        // Sizes the spacer to the system status_bar_height dimension; if that resource is not
        // found (identifier 0), the height becomes 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val res = topSpaceView.context.resources
            val identifier = res.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (identifier > 0) res.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }
        keyword = intent.getStringExtra("keyword") ?: ""
        areaId = intent.getStringExtra("areaId") ?: ""
        channelIds = intent.getStringExtra("channelIds") ?: ""
        gradeIds = intent.getStringExtra("gradeIds") ?: ""
        authorId = intent.getStringExtra("authorId") ?: ""
        authorName = intent.getStringExtra("authorName") ?: ""
        departmentId = intent.getStringExtra("departmentId") ?: ""
        subjectTypeId = intent.getStringExtra("subjectTypeId") ?: ""
        schoolId = intent.getStringExtra("schoolId") ?: ""
        categoryId = intent.getStringExtra("categoryId") ?: ""
        titleName = intent.getStringExtra("titleName") ?: ""
        // An empty cached string leaves the bean null, so stageId and subjectId keep their
        // defaults.
        val strSetting = CacheUtils.getString("user_setting")
        var mSettingsBean: UserSettingBean? = null
        if (!TextUtils.isEmpty(strSetting)) {
            mSettingsBean = JsonUtil.fromJson<UserSettingBean>(strSetting, object : TypeToken<UserSettingBean>() {}.type)
        }
        mSettingsBean?.let { bean ->
            bean.run {
                // Only stage 2 is taken from the cache; any other cached stage leaves stageId at
                // 0, while the cached subjectId is always copied.
                if (this.stageId == 2) {
                    this@SubjectListActivity.stageId = this.stageId
                }
                this@SubjectListActivity.subjectId = this.subjectId
            }
        }
        // departmentId and channelIds must hold integers, because toInt throws on anything else.
        // For example, departmentId "3" with a blank channelIds gives stageId 3 and keeps the
        // cached subjectId.
        if (departmentId.isNotBlank()) {
            stageId = departmentId.toInt()
            if (channelIds.isNotBlank()) {
                subjectId = channelIds.toInt()
            }
        } else {
            // Without a department, any grade, author, school or keyword filter clears the subject
            // and resets every stage except 2. For example, keyword "x" turns a cached stage of 2
            // with subject 5 into stage 2, subject 0.
            if (gradeIds.isNotBlank() || authorId.isNotBlank() || schoolId.isNotBlank() || keyword.isNotBlank()) {
                if (stageId != 2) {
                    stageId = 0
                }
                subjectId = 0
            }
        }
        // A subject of 0 leaves selectedSubjectId at -1, meaning no subject is chosen.
        selectedSubjectId = if (subjectId != 0) subjectId else selectedSubjectId

        // An author title takes precedence over titleName; if both are blank, the layout's own
        // title stays.
        if (authorName.isNotBlank()) {
            tv_list_title.text = "专题 · 来自$authorName"
        } else if (titleName.isNotBlank()) {
            tv_list_title.text = titleName
        }
        notifyScreenTextChange()

        // Inflated without a parent; the adapters and the window are attached later in
        // showPopupWindow.
        popupView = LayoutInflater.from(this).inflate(R.layout.pop_subject_list_screen, null)
        search_search_box.setText(keyword)
        toolbar_back.setOnClickListener(SubjectListCloseListener(this))
        subject_recycler.layoutManager = WrapLinearLayoutManager(this@SubjectListActivity).apply {
            orientation = RecyclerView.VERTICAL
        }
        subject_recycler.addItemDecoration(HeaderSpacingDecoration(1))
        subjectAdapter.bindToRecyclerView(subject_recycler)
        // The empty layout is installed only if the adapter has none yet.
        if (subjectAdapter.emptyView == null) {
            subjectAdapter.setEmptyView(R.layout.layout_empty)
        }
        // Each observer is tied to this activity's lifecycle and receives the activity so it can
        // update the screen fields.
        commonViewModel.searchSuggestionList.observe(this, SubjectTagObserver(this))
        setResourceViewModel.albumListResult.observe(this, SubjectAlbumObserver(this))
        commonViewModel.gradeList.observe(this, GradeListObserver(this))
        commonViewModel.subjectList.observe(this, SubjectListObserver(this))
        commonViewModel.subjectCateList.observe(this, SubjectListObserver2(this))
        commonViewModel.subjectTypeList.observe(this, SubjectTypeObserver(this))
        commonViewModel.provinceList.observe(this, ProvinceObserver3(this))
    }


    // Pull-to-refresh, load-more, the two filter buttons and the keyboard search action each get
    // their own listener that holds this activity.
    override fun initListeners() {
        subject_refresh_layout.setOnRefreshListener(SubjectListRefreshListener(this))
        subject_refresh_layout.setOnLoadMoreListener(SubjectListLoadMoreListener(this))
        screen_IV.setOnClickListener(SubjectListClickListener(this))
        screen_TV.setOnClickListener(SubjectListClickListener2(this))
        search_search_box.setOnEditorActionListener(SubjectListSearchEditorListener(this))
    }

    // The first call builds and shows the popup; later calls toggle it. The soft keyboard is
    // hidden first in both cases.
    fun showPopupWindow() {
        hideSoftInput()
        // The category row's visibility is decided only here, from stageId at the first opening;
        // later stage changes do not re-evaluate it.
        if (popupWindow == null && popupView != null) {
            if (stageId != 2) {
                popupView!!.findViewById<LinearLayout>(R.id.cate_layout).visibility = View.GONE
            } else {
                popupView!!.findViewById<LinearLayout>(R.id.cate_layout).visibility = View.VISIBLE
            }
            // Every row uses a 4-column grid. Binding here is also the first access that creates
            // each lazy adapter.
            popupView!!.grade_recycler.layoutManager = GridLayoutManager(this, 4)
            gradeAdapter.bindToRecyclerView(popupView!!.grade_recycler)
            popupView!!.subject_recycler.layoutManager = GridLayoutManager(this, 4)
            subjectScreenAdapter.bindToRecyclerView(popupView!!.subject_recycler)

            popupView!!.type_recycler.layoutManager = GridLayoutManager(this, 4)
            typeAdapter.bindToRecyclerView(popupView!!.type_recycler)
            popupView!!.cate_recycler.layoutManager = GridLayoutManager(this, 4)
            cateAdapter.bindToRecyclerView(popupView!!.cate_recycler)
            popupView!!.area_recycler.layoutManager = GridLayoutManager(this, 4)
            areaAdapter.bindToRecyclerView(popupView!!.area_recycler)
            popupView!!.sure.setOnClickListener(SubjectListFilterClickListener(this))
            // The popup is anchored at pop_line, and the dismiss listener is attached once to this
            // single window instance.
            popupWindow = PopupHelper.showPopup(this, popupView!!, pop_line)
            popupWindow?.setOnDismissListener(SubjectListDismissListener(this))
        } else {
            // Toggling closed hides pop_line before dismissing.
            if (popupWindow?.isShowing == true) {
                pop_line.visibility = View.INVISIBLE
                popupWindow?.dismiss()
            } else {
                popupWindow?.showAsDropDown(pop_line)
            }
        }
    }

    // Jump types read from JUMP_TYPE_EXTRA: 0 loads the filtered list through loadPage, and 1 uses
    // the limit-time query.
    companion object {
        const val JUMP_TYPE_EXTRA = "jump_type"
        const val JUMP_TYPE_LIST = 0
        const val JUMP_TYPE_LIMIT_TIME = 1

        /**
         * Only the listed keys are copied into the intent, so keyword and schoolId are not passed
         * this way. The caller's intent is reused, so any extras it already carries also reach the
         * screen.
         */
        fun startWithIntentParams(context: Context, intent: Intent, params: Map<String, String>) {
            intent.setClass(context, SubjectListActivity::class.java)
            if (params.containsKey("areaId")) {
                intent.putExtra("areaId", params["areaId"])
            }
            if (params.containsKey("channelIds")) {
                intent.putExtra("channelIds", params["channelIds"])
            }
            if (params.containsKey("gradeIds")) {
                intent.putExtra("gradeIds", params["gradeIds"])
            }
            if (params.containsKey("authorId")) {
                intent.putExtra("authorId", params["authorId"])
            }
            if (params.containsKey("authorName")) {
                intent.putExtra("authorName", params["authorName"])
            }
            if (params.containsKey("departmentId")) {
                intent.putExtra("departmentId", params["departmentId"])
            }
            if (params.containsKey("subjectTypeId")) {
                intent.putExtra("subjectTypeId", params["subjectTypeId"])
            }
            if (params.containsKey("categoryId")) {
                intent.putExtra("categoryId", params["categoryId"])
            }
            if (params.containsKey("titleName")) {
                intent.putExtra("titleName", params["titleName"])
            }
            context.startActivity(intent)
        }

        /**
         * params must contain "jump_type", and its toString must parse as an Int, or toInt throws.
         * The other two values are stored through toString for getLimitTimeBooks to read.
         */
        fun startWithLimitTime(context: Context, params: Map<String, Any>) {
            val intent = Intent(context, SubjectListActivity::class.java)
            intent.putExtra(JUMP_TYPE_EXTRA, params["jump_type"].toString().toInt())
            intent.putExtra("isLimitTime", params["isLimitTime"].toString())
            intent.putExtra("typeId", params["typeId"].toString())
            context.startActivity(intent)
        }

        /**
         * Launches with a fresh intent carrying only the copied params.
         */
        fun startWithParams(context: Context, params: Map<String, String>) {
            startWithIntentParams(context, Intent(), params)
        }


        /**
         * With only a keyword, initData takes the branch that clears the subject and resets every
         * stage except 2.
         */
        fun startWithKeyword(context: Context, keyword: String) {
            val intent = Intent(context, SubjectListActivity::class.java)
            intent.putExtra("keyword", keyword)
            context.startActivity(intent)
        }

        /**
         * Unlike startWithIntentParams, this passes schoolId. Because no departmentId is passed, a
         * non-blank keyword, authorId or schoolId makes initData clear the subject.
         */
        fun startWithKeywordAndParams(context: Context, keyword: String, params: Map<String, String>) {
            val intent = Intent(context, SubjectListActivity::class.java)
            intent.putExtra("keyword", keyword)
            if (params.containsKey("authorId")) {
                intent.putExtra("authorId", params["authorId"])
            }
            if (params.containsKey("schoolId")) {
                intent.putExtra("schoolId", params["schoolId"])
            }
            if (params.containsKey("authorName")) {
                intent.putExtra("authorName", params["authorName"])
            }
            context.startActivity(intent)

        }

    }

    // The base screen's first load is the full refresh above.
    override fun loadData() = refreshData()

    // Stops both refresh indicators, then builds the request. Example: selectedGradeId 3 with a
    // blank gradeIds sets gradeIds to "3" and sends gradeIds=3; with nothing selected and no
    // extra, it sends gradeIds=0.
    fun loadPage() {
        subject_refresh_layout.finishLoadMore()
        subject_refresh_layout.finishRefresh()
        // Any chosen id (0 or more) replaces the launch-time string for that filter, so the popup
        // choice wins from then on.
        if (selectedProvinceId >= 0) {
            areaId = selectedProvinceId.toString()
        }
        if (selectedSubjectId >= 0) {
            channelIds = selectedSubjectId.toString()
        }
        if (selectedGradeId >= 0) {
            gradeIds = selectedGradeId.toString()
        }
        if (selectedCateId >= 0) {
            categoryId = selectedCateId.toString()
        }
        if (selectedTypeId >= 0) {
            subjectTypeId = selectedTypeId.toString()
        }
        // index and size are always sent; keyword is only sent when not blank.
        val params = mutableMapOf<String, String>()
        params["index"] = pageIndex.toString()
        params["size"] = pageSize
        if (keyword.isNotBlank()) {
            params["keyword"] = keyword
        }
        params["stageId"] = stageId.toString()
        // The same rule applies to all four filters: a non-blank string is sent as is, otherwise
        // -1 is sent as "0".
        if (areaId.isNotBlank()) {
            params["provinceIds"] = areaId
        } else {
            if (selectedProvinceId == -1) {
                params["provinceIds"] = 0.toString()
            } else {
                params["provinceIds"] = selectedProvinceId.toString()
            }
        }
        if (channelIds.isNotBlank()) {
            params["subjectIds"] = channelIds
        } else {
            if (selectedSubjectId == -1) {
                params["subjectIds"] = 0.toString()
            } else {
                params["subjectIds"] = selectedSubjectId.toString()
            }
        }
        if (subjectTypeId.isNotBlank()) {
            params["albumTypeId"] = subjectTypeId
        } else {
            if (selectedTypeId == -1) {
                params["albumTypeId"] = 0.toString()
            } else {
                params["albumTypeId"] = selectedTypeId.toString()
            }
        }
        if (gradeIds.isNotBlank()) {
            params["gradeIds"] = gradeIds
        } else {
            if (selectedGradeId == -1) {
                params["gradeIds"] = 0.toString()
            } else {
                params["gradeIds"] = selectedGradeId.toString()
            }
        }
        // Author and school filters are only sent when given; the author goes out under
        // providerId.
        if (authorId.isNotBlank()) {
            params["providerId"] = authorId
        }
        if (schoolId.isNotBlank()) {
            params["schoolId"] = schoolId
        }
        setResourceViewModel.loadAlbumList(params)
    }


    // The limit-time query sends no index, size or stageId. Only the isLimitTime and typeId extras
    // are forwarded, and only when they are non-empty; typeId is sent as albumTypeId.
    private fun getLimitTimeBooks() {
        subject_refresh_layout.finishLoadMore()
        subject_refresh_layout.finishRefresh()

        val params = mutableMapOf<String, String>()
        intent.getStringExtra("isLimitTime")?.let {
            if (it.isNotEmpty()) {
                params["isLimitTime"] = intent.getStringExtra("isLimitTime")
            }
        }
        intent.getStringExtra("typeId")?.let {
            if (it.isNotEmpty()) {
                params["albumTypeId"] = intent.getStringExtra("typeId")
            }
        }
        setResourceViewModel.loadAlbumList(params)
    }
    // Rewrites the summary line and the filter button style from the five selected ids, resolving
    // each id to its name in the option lists.
    fun notifyScreenTextChange() {

        // 没有选择任何筛选条件的时候,显示未选择
        if (selectedGradeId <= 0 && selectedProvinceId <= 0 && selectedCateId <= 0 && selectedSubjectId <= 0 && selectedTypeId<=0) {
            // An id of 0 counts as unselected here, even though loadPage would send it as a
            // filter.
            tv_screen_condition.text = "- 暂未设置任何筛选条件 -"
            tv_screen_condition.setTextColor(resources.getColor(R.color.common99))
            screen_TV.setTextColor(resources.getColor(R.color.c_bebebe))
            screen_IV.setImageResource(R.drawable.shaixuan1)
            return
        }
        // The button is switched to its active style before any names are resolved.
        screen_TV.setTextColor(resources.getColor(R.color.c_ff6b00))
        screen_IV.setImageResource(R.drawable.shaixuan)
        val builder = StringBuilder("- ")
        val namesList = mutableListOf<String>()
        // Names are appended in a fixed order: grade, subject, type, category, province. An id
        // missing from its list adds nothing.
        val selectedGradeName = when (selectedGradeId > 0) {
            true -> gradesList.firstOrNull { selectedGradeId == it.id }?.name
            else -> null
        }
        if (selectedGradeName != null) {
            namesList += selectedGradeName
            builder.append(selectedGradeName).append(" · ")
        }
        val selectedSubjectName = when (selectedSubjectId > 0) {
            true -> subjectsList.firstOrNull { selectedSubjectId == it.id }?.name
            else -> null
        }
        if (selectedSubjectName != null) {
            namesList += selectedSubjectName
            builder.append(selectedSubjectName).append(" · ")
        }
        val selectedTypeName = when (selectedTypeId > 0) {
            true -> subjecttypesList.firstOrNull { selectedTypeId == it.id }?.name
            else -> null
        }
        if (selectedTypeName != null) {
            namesList += selectedTypeName
            builder.append(selectedTypeName).append(" · ")
        }
        val selectedCateName = when (selectedCateId > 0) {
            true -> subjectcatesList.firstOrNull { selectedCateId == it.id }?.name
            else -> null
        }
        if (selectedCateName != null) {
            namesList += selectedCateName
            builder.append(selectedCateName).append(" · ")
        }
        val selectedProvinceName = when (selectedProvinceId > 0) {
            true -> provincesList.firstOrNull { selectedProvinceId == it.id }?.name
            else -> null
        }
        if (selectedProvinceName != null) {
            namesList += selectedProvinceName
            builder.append(selectedProvinceName).append(" · ")
        }
        //去掉最后面的点,再加上结尾的 -
        val str = builder.toString()
        // If no id matched a loaded name, the method returns here and the condition text keeps its
        // previous value.
        if (str == "- ") {
            return
        }
        // Trims the trailing " · " and closes the line. For example, grade "A" with province "B"
        // builds "- A · B · " and ends as "- A · B -".
        builder.clear().append(str.substring(0, str.length - 3)).append(" -")
        tv_screen_condition.text = builder
        tv_screen_condition.setTextColor(resources.getColor(R.color.c_ff6b00))
    }


}
