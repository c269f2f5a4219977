/*
 * Shows a paged, searchable and filterable list of albums, set up from launch extras, a cached
 * user setting and the user's filter choices. The launcher functions write extras. initData reads
 * those extras into fields, works out the starting stage and subject, and registers the LiveData
 * observers. loadData then merges the fields, the popup chip selections and filterParams into one
 * request map for CatalogViewModel.loadFeatureList. Its result replaces the list on page 1 and is
 * appended on later pages. pageIndex is shared by every trigger: refresh, search and popup confirm
 * reset it to 1, and load-more increments it. initData must run before loadData or
 * showPopupWindow, because it fills the fields and inflates popupView.
 */
package com.callalio.page.setresource

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.Album
import com.callalio.bean.FeatureListResult
import com.callalio.bean.FilterBean
import com.callalio.bean.PopWindowSelectBean
import com.callalio.bean.UserSettingBean
import com.callalio.page.common.FilterDialogFragment
import com.callalio.page.common.PageStateViewModel
import com.callalio.page.infopage.PageParamKey.ConcertAlbumPageName
import com.callalio.page.infopage.RoutePath
import com.callalio.util.CacheUtils
import com.callalio.util.FilterUtil
import com.callalio.util.JsonUtil
import com.callalio.util.LiveDataUtil
import com.callalio.util.NavigationBarUtils
import com.callalio.util.ScreenUtil
import com.callalio.view.ListDividerDecoration
import com.callalio.view.PopupHelper
import com.callalio.view.WrapLinearLayoutManager
import com.callalio.viewmodel.CatalogViewModel
import com.callalio.viewmodel.MainDataViewModel
import kotlinx.android.synthetic.main.activity_feature_list.*
import kotlinx.android.synthetic.main.item_user_setting.view.*
import kotlinx.android.synthetic.main.pop_feature_list_screen.view.*

class FeatureListActivity : BaseActivity() {

    // Builds the launch intents for this screen and holds its route registration. Every launcher
    // ends in context.startActivity, so the context passed in must be able to start activities.
    companion object IntentLauncher {

        /**
         * Delegates to putParamsAndStart with a fresh Intent, so every entry of params becomes an
         * extra along with the renamed keys.
         */
        fun start(context: Context, params: Map<String, String>) =
            putParamsAndStart(context, Intent(), params)

        /**
         * Sets only the "keyword" extra, so every other filter field falls back to its default in
         * initData.
         */
        fun startWithKeyword(context: Context, keyword: String) {
            val intent = Intent(context, FeatureListActivity::class.java)
            intent.putExtra("keyword", keyword)
            context.startActivity(intent)
        }

        /**
         * Copies only the author and school keys from params. providerId is stored as "authorId".
         * When both schoolName and provider are non-empty, provider is written second and wins as
         * "authorName".
         */
        fun startWithKeywordAndParams(context: Context, keyword: String, params: Map<String, String>) {
            val intent = Intent(context, FeatureListActivity::class.java)
            intent.apply {
                putExtra("keyword", keyword)
                if (params.containsKey("providerId"))
                    putExtra("authorId", params["providerId"])
                if (params.containsKey("schoolId"))
                    putExtra("schoolId", params["schoolId"])
                if (params.containsKey("schoolName") && params["schoolName"]!!.isNotEmpty())
                    putExtra("authorName", params["schoolName"])
                if (params.containsKey("provider") && params["provider"]!!.isNotEmpty())
                    putExtra("authorName", params["provider"])
            }
            context.startActivity(intent)
        }

        /**
         * Every entry of params is first copied under its own key. The checks after that re-put
         * some keys unchanged and rename others, so the last write to a key decides its value.
         */
        fun putParamsAndStart(
                context: Context,
                intent: Intent,
                params: Map<String, String>) {
            intent.apply {
                setClass(context, FeatureListActivity::class.java)
                params.forEach {
                    putExtra(it.key, it.value)
                }
                if (params.containsKey("albumTypeId"))
                    putExtra("albumTypeId", params["albumTypeId"])
                if (params.containsKey("searchType"))
                    putExtra("searchType", params["searchType"])
                if (params.containsKey("areaIds"))
                    putExtra("areaIds", params["areaIds"])
                if (params.containsKey("channelId"))
                    putExtra("channelId", params["channelId"])
                if (params.containsKey("scenarioIds"))
                    putExtra("scenarioIds", params["scenarioIds"])
                if (params.containsKey("featureTypeId"))
                    putExtra("featureTypeId", params["featureTypeId"])
                if (params.containsKey("gradeIds"))
                    putExtra("gradeIds", params["gradeIds"])
                if (params.containsKey("providerId"))
                    // The activity reads the provider under "authorId", not "providerId".
                    putExtra("authorId", params["providerId"])
                if (params.containsKey("schoolId"))
                    putExtra("schoolId", params["schoolId"])
                if (params.containsKey("schoolName") && params["schoolName"]!!.isNotEmpty())
                    putExtra("authorName", params["schoolName"])
                if (params.containsKey("provider") && params["provider"]!!.isNotEmpty())
                    // Runs after the schoolName check, so for schoolName "A" and provider "B" the
                    // title uses "B".
                    putExtra("authorName", params["provider"])
                if (params.containsKey("departmentId"))
                    putExtra("departmentId", params["departmentId"])
                if (params.containsKey("titleName"))
                    putExtra("titleName", params["titleName"])
                if (params.containsKey("albumTypeName"))
                    // Runs after the titleName check, so albumTypeName overrides titleName when
                    // both are given.
                    putExtra("titleName", params["albumTypeName"])
                if (params.containsKey("isLimitTime"))
                    putExtra("isLimitTime", params["isLimitTime"])
            }
            context.startActivity(intent)
        }

        const val FILTER_DIALOG_TAG = "filter_dialog"

        /**
         * The route [RoutePath.PageInfoPage.CONCERT_ALBUM_INFO_PAGE] to this screen (group "infopage"):
         * an organisation's albums of one type, by the route's providerId, albumTypeId and title.
         */
        val route = IRouteGroup {
            it[RoutePath.PageInfoPage.CONCERT_ALBUM_INFO_PAGE] = RouteMeta.build(RouteType.ACTIVITY, FeatureListActivity::class.java,
                RoutePath.PageInfoPage.CONCERT_ALBUM_INFO_PAGE, "infopage", -1, Int.MIN_VALUE)
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_feature_list

    // Sent as "keyword" only when it is non-blank. It is replaced by the trimmed search box text
    // on a search action.
    var keyword = ""
    // Page number sent as "index". It starts at 1, is reset to 1 by refresh, search and popup
    // confirm, and is pre-incremented by load-more. The featureListResult observer reads it to
    // decide between replacing and appending.
    var pageIndex = 1
    // Kept as a string because it goes straight into the request map as "size".
    private val pageSize = "20"

    // Derived in initData from the user setting and extras, then passed to the filter dialog. A
    // non-zero value also preselects the popup subject.
    var subjectId = 0
    var stageId = 0

    // -1 means no chip is chosen in that popup group. A chip tap stores the chip id, and loadData
    // copies any value of 0 or more into the matching string field.
    var selectedGradeId = -1
    var selectedSubjectId = -1
    var selectedTypeId = -1
    var selectedProvinceId = -1


    // Created on the first showPopupWindow call and reused after that. Null means the popup has
    // never been shown.
    var popupWindow: PopupWindow? = null
    // Inflated once in initData. showPopupWindow does nothing while this is still null.
    private var popupView: View? = null


    // Backing lists for the four popup chip adapters. Each observer clears and refills its list,
    // and the adapters keep the same list instances.
    val gradesList: MutableList<PopWindowSelectBean> = mutableListOf()
    val subjectsList: MutableList<PopWindowSelectBean> = mutableListOf()

    val featuretypesList: MutableList<PopWindowSelectBean> = mutableListOf()
    val provincesList: MutableList<PopWindowSelectBean> = mutableListOf()


    // Keyed by filter key and iterated by notifyScreenTextChange for the summary text and by
    // loadData for request parameters. loadData applies these entries last, so they override
    // earlier values.
    var filterParams: MutableMap<String, FilterBean> = linkedMapOf()

    // Created with the activity instance. initData sets its defaults and loads its options, and
    // initListeners attaches its callbacks.
    val filterDialogFragment = FilterDialogFragment.newOtherInstance()

    // Holds albumTypeId and stageId, written in initData. loadData reads albumTypeId for every
    // request.
    private val viewModel: PageStateViewModel by viewModels()

    private val commonViewModel by lazy {
        ViewModelProviders.of(this).get(MainDataViewModel::class.java)
    }

    private val setResourceViewModel by lazy {
        ViewModelProviders.of(this).get(CatalogViewModel::class.java)
    }

    // Wraps the albumList instance present when the adapter is first used. Page-1 results reassign
    // albumList and hand the new list over via setNewData.
    val featureAdapter by lazy {
        AlbumAdapter(albumList)
    }

    // 精品列表数据
    var albumList: MutableList<Album> = mutableListOf()

    private var featureList: MutableList<FeatureListResult> = mutableListOf()

    // 地区id
    var areaIds = "0"
    // 学科id
    var channelId = ""
    // 资源类型id
    var featureTypeId = ""
    // 年级id
    var gradeIds = "0"
    // 作者id，对应请求参数 providerId
    private var authorId = ""
    // 作者名称，用于标题
    private var authorName = ""
    // 学部
    private var departmentId = ""
    // 学校id
    private var schoolId = ""
    // 标题
    private var titleName = ""

    // The intent extras below are read lazily once and then cached, so extras changed later are
    // not seen. Missing extras fall back to the literal defaults.
    private val isLimitTimeDelegate by lazy {
        intent.getStringExtra("isLimitTime") ?: "false"
    }

    val scenarioIdsDelegate by lazy {
        intent.getStringExtra("scenarioIds") ?: "0"
    }

    // Sent unchanged with every request as "excludeAlbumIds".
    private val excludeAlbumIdsDelegate by lazy {
        intent.getStringExtra("excludeAlbumIds") ?: "0"
    }


    // Uses Bundle.get plus toString, so a non-string extra such as an Int is also accepted. An
    // absent extra gives "", which initData turns into "0" for the view model.
    private val albumTypeIdDelegate by lazy {
        intent.extras?.get(ConcertAlbumPageName.ALBUM_TYPE_ID)?.toString() ?: ""
    }

    private val searchTypeDelegate by lazy {
        intent.getStringExtra("searchType") ?: "0"
    }

    // Single-choice chip adapter for grades. The selected chip is drawn highlighted and has no
    // click listener, so tapping it again does nothing and a choice can only be moved, never
    // cleared.
    private val gradeAdapterDelegate by lazy {
        object : BaseQuickAdapter<PopWindowSelectBean, BaseViewHolder>(
                R.layout.item_user_setting,gradesList
        ) {
            override fun convert(helper: BaseViewHolder,item: PopWindowSelectBean?) {
                item?.run {
                    with(helper.itemView) {
                        this.item_content.text = name
                        when(selected){
                            true ->{
                                this.item_content.setBackgroundResource(R.drawable.shape_bg_f7931e)
                                item_content.setTextColor(mContext.resources.getColor(R.color.white))
                                setOnClickListener(null)
                            }
                            false->{
                                this.item_content.setBackgroundResource(R.drawable.shape_bg_user_setting)
                                item_content.setTextColor(mContext.resources.getColor(R.color.common33))
                                // Clears every flag, marks this item and redraws the whole list,
                                // so exactly one grade stays selected. The id takes effect only on
                                // the next loadData.
                                setOnClickListener {
                                    gradesList.forEach { bean -> bean.selected = false }
                                    this@run.selected = true
                                    selectedGradeId = this@run.id
                                    notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Same single-choice chip behaviour as the grade adapter, writing selectedSubjectId.
    private val subjectAdapterDelegate by lazy {
        object : BaseQuickAdapter<PopWindowSelectBean, BaseViewHolder>(R.layout.item_user_setting,subjectsList) {
            override fun convert(helper: BaseViewHolder, item: PopWindowSelectBean?) {
                item?.run {
                    with(helper.itemView) {
                        this.item_content.text = name
                        when(selected){
                            true ->{
                                this.item_content.setBackgroundResource(R.drawable.shape_bg_f7931e)
                                item_content.setTextColor(mContext.resources.getColor(R.color.white))
                                setOnClickListener(null)
                            }
                            false->{
                                this.item_content.setBackgroundResource(R.drawable.shape_bg_user_setting)
                                item_content.setTextColor(mContext.resources.getColor(R.color.common33))
                                setOnClickListener {
                                    subjectsList.forEach { bean -> bean.selected = false }
                                    this@run.selected = true
                                    selectedSubjectId = this@run.id
                                    notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Same single-choice chip behaviour, writing selectedTypeId. Its list is filled by both the
    // filterListWithFlag and the featureTypeList observers, so whichever emits last decides the
    // chips.
    private val typeAdapter by lazy {
        object : BaseQuickAdapter<PopWindowSelectBean, BaseViewHolder>(R.layout.item_user_setting,featuretypesList) {
            override fun convert(helper: BaseViewHolder, item: PopWindowSelectBean?) {
                item?.run {
                    with(helper.itemView) {
                        this.item_content.text = name
                        when(selected){
                            true ->{
                                this.item_content.setBackgroundResource(R.drawable.shape_bg_f7931e)
                                item_content.setTextColor(mContext.resources.getColor(R.color.white))
                                setOnClickListener(null)
                            }
                            false->{
                                this.item_content.setBackgroundResource(R.drawable.shape_bg_user_setting)
                                item_content.setTextColor(mContext.resources.getColor(R.color.common33))
                                setOnClickListener {
                                    featuretypesList.forEach { bean -> bean.selected = false }
                                    this@run.selected = true
                                    selectedTypeId = this@run.id
                                    notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Same single-choice chip behaviour for provinces, writing selectedProvinceId. The chip label
    // is the short name when one exists.
    private val areaAdapterDelegate by lazy {
        object : BaseQuickAdapter<PopWindowSelectBean, BaseViewHolder>(R.layout.item_user_setting,provincesList) {
            override fun convert(helper: BaseViewHolder, provinceBean: PopWindowSelectBean?) {
                provinceBean?.run {
                    with(helper.itemView) {
                        this.item_content.text = name
                        when(selected){
                            true ->{
                                this.item_content.setBackgroundResource(R.drawable.shape_bg_f7931e)
                                item_content.setTextColor(mContext.resources.getColor(R.color.white))
                                setOnClickListener(null)
                            }
                            false->{
                                this.item_content.setBackgroundResource(R.drawable.shape_bg_user_setting)
                                item_content.setTextColor(mContext.resources.getColor(R.color.common33))
                                setOnClickListener {
                                    provincesList.forEach { bean -> bean.selected = false }
                                    this@run.selected = true
                                    selectedProvinceId = this@run.id
                                    notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Rebuilds the filter summary line and the filter button colours from filterParams.
    fun notifyScreenTextChange() {
        println("FeatureListActivity.notifyScreenTextChange")
        val texts = mutableListOf<String>()
        // Walks the keys in FilterUtil order, not the insertion order of filterParams, and skips
        // entries whose id is "0". For example, two matching entries named A and B with non-zero
        // ids give "- A · B -".
        FilterUtil.getFilterKeys().forEach { key->
            filterParams.forEach { (fk,fv)->
                if (fk == key && fv.id != "0"){
                    texts.add(fv.name)
                }
            }
        }
        // With nothing chosen, the placeholder text is shown and the button uses the grey colour
        // and the shaixuan1 icon.
        if (texts.size==0) {
            tv_screen_condition.text =  "- 暂未设置任何筛选条件 -"
            tv_screen_condition.setTextColor(resources.getColor(R.color.common99))
            screen_TV.setTextColor(resources.getColor(R.color.c_bebebe))
            screen_IV.setImageResource(R.drawable.shaixuan1)
            return
        }
        screen_TV.setTextColor(resources.getColor(R.color.c_ff6b00))
        screen_IV.setImageResource(R.drawable.shaixuan)
        tv_screen_condition.text =
            texts.joinToString(" · ",prefix = "- ",postfix = " -")
        tv_screen_condition.setTextColor(resources.getColor(R.color.c_ff6b00))
    }


    override fun loadData() {
        // The refresh and load-more indicators are closed as soon as the request starts, not when
        // the response arrives.
        feature_refresh_layout.finishRefresh()
        feature_refresh_layout.finishLoadMore()

        // 将已选条件设置成获取精品列表的参数
        if (selectedProvinceId >= 0) {
            // Popup choices override the values taken from the intent. For example, choosing
            // province chip 11 makes areaIds "11" for this and every later request.
            areaIds = selectedProvinceId.toString()
        }
        if (selectedSubjectId >= 0) {
            channelId = selectedSubjectId.toString()
        }
        if (selectedTypeId >= 0) {
            featureTypeId = selectedTypeId.toString()
        }
        if (selectedGradeId >= 0) {
            gradeIds = selectedGradeId.toString()
        }

        // A LinkedHashMap, so parameters keep their insertion order. A later write to the same key
        // replaces the earlier value.
        val param = LinkedHashMap<String, String>()
        // 专辑类型id
        param["albumTypeId"] = viewModel.albumTypeId
        // 页数
        param["index"] = pageIndex.toString()
        // 每页总数
        param["size"] = pageSize
        // 搜索关键词
        if (keyword.isNotBlank()) {
            param["keyword"] = keyword
        }
        // 搜索类型
        param["searchType"] = searchTypeDelegate
        // 学段id
        param["stageId"] = stageId.toString()
        // 是否限时
        param["isLimitTime"] = isLimitTimeDelegate
        // 地区id
        if (areaIds.isNotBlank()) {
            // The request key is "provinceId", while a filterParams entry keyed "provinceId" goes
            // to "provinceIds", so both can be sent.
            param["provinceId"] = areaIds
        } else {
            // Reached only when areaIds is blank. With no popup choice (-1) this sends "0", so an
            // intent without areaIds and no chip chosen gives provinceId "0".
            if (selectedProvinceId == -1) {
                param["provinceId"] = "0"
            } else {
                param["provinceId"] = selectedProvinceId.toString()
            }
        }

        // 学科id
        if (channelId.isNotBlank()) {
            // The same fallback pattern applies to subject, resource type and grade: a non-blank
            // string field first, then "0" for -1, else the selected id.
            param["subjectIds"] = channelId
        } else {
            if (selectedSubjectId == -1) {
                param["subjectIds"] = "0"
            } else {
                param["subjectIds"] = selectedSubjectId.toString()
            }

        }
        // 资源类型id
        if (featureTypeId.isNotBlank()) {
            param["resourceTypeId"] = featureTypeId
        } else {
            if (selectedTypeId == -1) {
                param["resourceTypeId"] = "0"
            } else {
                param["resourceTypeId"] = selectedTypeId.toString()
            }
        }
        // 年级id
        if (gradeIds.isNotBlank()) {
            param["gradeIds"] = gradeIds
        } else {
            if (selectedGradeId == -1) {
                param["gradeIds"] = "0"
            } else {
                param["gradeIds"] = selectedGradeId.toString()
            }
        }
        // 作者id
        if (authorId.isNotBlank()) {
            // providerId and schoolId are left out entirely when blank, rather than being sent as
            // "0".
            param["providerId"] = authorId
        }
        // 学校id
        if (schoolId.isNotBlank()) {
            param["schoolId"] = schoolId
        }
        // 排除的专辑id
        param["excludeAlbumIds"] = excludeAlbumIdsDelegate
        // Filter dialog values are written last. "subjectId" and "gradeId" overwrite subjectIds
        // and gradeIds, and any other key, for example one equal to "stageId", replaces the
        // same-named parameter. The result arrives through the featureListResult observer.
        filterParams.forEach { (fk,fv)->
            when(fk){
                "provinceId"->param["provinceIds"] = fv.id
                "subjectId"->param["subjectIds"] = fv.id
                "gradeId"->param["gradeIds"] = fv.id
                else -> param[fk] = fv.id
            }
        }
        // 请求获取精品列表数据
        setResourceViewModel.loadFeatureList(param)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // 顶部占位高度设为状态栏高度
        val topSpace: View = search_top_space_view
        // Sizes the top spacer to the system status_bar_height dimension, or to 0 when that
        // resource id is not found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            topSpace.visibility = View.VISIBLE
            val params = topSpace.layoutParams
            val resourceId = topSpace.context?.resources?.getIdentifier("status_bar_height", "dimen", "android")
            val height = if (resourceId!! > 0) {
                topSpace.context?.resources?.getDimensionPixelSize(resourceId)
            } else {
                0
            }
            params.height = height!!
            topSpace.layoutParams = params
        }

        // 获取搜索关键词
        keyword = intent.getStringExtra("keyword") ?: ""

        // 获取精品筛选条件
        areaIds = intent.getStringExtra("areaIds") ?: ""
        // Missing extras become "", unlike the lazy delegates above, which default to "0".
        // loadData later maps a blank value to "0" or to the popup choice.
        channelId = intent.getStringExtra("channelId") ?: ""
        featureTypeId = intent.getStringExtra("featureTypeId") ?: ""
        gradeIds = intent.getStringExtra("gradeIds") ?: ""
        // Prefers the "authorId" extra written by the launchers, then the
        // ConcertAlbumPageName.PROVIDER_ID extra from the route, turned into a string.
        authorId = intent.getStringExtra("authorId") ?: intent.extras?.get(ConcertAlbumPageName.PROVIDER_ID)?.toString() ?: ""
        authorName = intent.getStringExtra("authorName") ?: ""
        departmentId = intent.getStringExtra("departmentId") ?: ""
        schoolId = intent.getStringExtra("schoolId") ?: ""
        // Prefers the launcher's "titleName", then the route's TITLE extra.
        titleName = intent.getStringExtra("titleName") ?: intent.getStringExtra(ConcertAlbumPageName.TITLE) ?: ""

        //通过用户配置判断用户初始的筛选条件（学部  学科）
        val userSettingStr: String = CacheUtils.getString("user_setting")
        // Parses the cached "user_setting" JSON. An empty cache gives null, which leaves stageId
        // and subjectId at 0.
        val userSettingBean: UserSettingBean? = if (!TextUtils.isEmpty(userSettingStr)) {
            val type = object : TypeToken<UserSettingBean>() {}.type
            JsonUtil.fromJson<UserSettingBean>(userSettingStr, type)
        } else {
            null
        }

        userSettingBean?.let {
            // 专辑类型为2401时使用用户设置的学段
            if (albumTypeIdDelegate == "2401"){
                // The user's stage applies only when the album type id equals "2401". The subject
                // applies for every album type.
                stageId = it.stageId
            }
            // 获取学科id
            subjectId = it.subjectId
        }


        //**********************  处理传入的参数
        if (departmentId.isNotBlank()) {
            // 传入的departmentId 作为学段
            stageId = departmentId.toInt()
            // channelId 作为学科id
            if (channelId.isNotBlank() && channelId != "0") {
                // departmentId and channelId are parsed with toInt, so they are expected to be
                // numeric strings. channelId "0" keeps the subject from the user setting.
                subjectId = channelId.toInt()
            }
        } else if (authorId.isNotBlank() || schoolId.isNotBlank() || keyword.isNotBlank()) {
            // Any author, school or keyword context clears the subject and keeps the stage only
            // when it is 2. For example, a user stage of 3 with a keyword gives stage 0, while
            // stage 2 stays 2.
            if (stageId != 2) {
                // 学段不为2时重置为0
                stageId = 0
            }
            subjectId = 0
        }

        if (subjectId != 0) {
            // Preselects the subject chip. loadData then copies this id into channelId, so a user
            // subject of 5 with no channelId extra sends subjectIds "5".
            selectedSubjectId = subjectId
        }
        // 是作者或学校的时候  重置学科为 0
        if (authorId.isNotBlank() && authorId != "0") {
            // Sets selectedSubjectId to 0, which is not -1, so loadData writes channelId "0" and
            // requests subjectIds "0" for author or school lists.
            subjectId = 0
            selectedSubjectId = subjectId
        }
        if (schoolId.isNotBlank() && schoolId != "0") {
            subjectId = 0
            selectedSubjectId = subjectId
        }

        // 初始化筛选的学段和专辑类型
        viewModel.stageId = stageId.toString()
        // An absent or empty album type id is sent as "0".
        viewModel.albumTypeId = (
        if (albumTypeIdDelegate.isNotEmpty()) {
            albumTypeIdDelegate
        } else {
            "0"
        }
        )

        //**********************  结束处理传入的参数


        // 设置标题
        if (authorName.isNotBlank()) {
            // With an author name, the title always gets the "来自" suffix, even when titleName is
            // blank.
            tv_list_title.text = "$titleName · 来自$authorName"
        } else if (titleName.isNotBlank()) {
            tv_list_title.text = titleName
        }

        // Called before any filter data has loaded, so it shows the state of filterParams at this
        // point.
        notifyScreenTextChange()

        // 初始化弹窗布局
        popupView = (LayoutInflater.from(this).inflate(R.layout.pop_feature_list_screen, null))

        // 搜索框赋值
        search_search_box.setText(keyword)
        // 关闭当前页面
        toolbar_back.setOnClickListener {
            finish()
        }


        // Vertical list with a 1-unit divider. The empty-state layout is attached only once, even
        // if initData runs again.
        feature_recycler.layoutManager = WrapLinearLayoutManager(this).also { it.orientation = LinearLayoutManager.VERTICAL }
        feature_recycler.addItemDecoration(ListDividerDecoration(1))

        featureAdapter.run {
            bindToRecyclerView(feature_recycler)
            if (featureAdapter.emptyView == null) {
                featureAdapter.setEmptyView(R.layout.layout_empty)
            }
        }


        // Each option observer below replaces its popup list only on success and expects data to
        // be non-null then. Failures leave the previous chips in place.
        commonViewModel.gradeList.observe(this, Observer {
            when (it.isSuccess){
                true ->{
                    gradesList.clear()
                    gradesList.addAll(it.data!!.map { g -> PopWindowSelectBean(g.name, g.id) })
                    gradeAdapterDelegate.notifyDataSetChanged()
                }
                else -> {}
            }
        })
        // Search suggestion results go to FeatureListObserver, which receives this activity.
        commonViewModel.searchSuggestionList.observe(this, FeatureListObserver(this))
        setResourceViewModel.featureListResult.observe(this, Observer {
            when (it.isSuccess){
                true ->{
                    // Page 1 replaces the adapter data with the response list, and later pages
                    // append to it. Every successful response is assumed to carry a result.
                    if (pageIndex == 1) {
                        // Reassigns albumList so the field tracks the list the adapter now shows.
                        albumList = it.data!!.result!!
                        featureAdapter.setNewData(albumList)
                    } else {
                        featureAdapter.addData(it.data!!.result!!)
                    }
                }
                else -> {}
            }
        })


        commonViewModel.subjectList.observe(this, Observer {
            when (it.isSuccess){
                true ->{
                    subjectsList.clear()
                    subjectsList.addAll(it.data!!.map { b -> PopWindowSelectBean(b.name, b.id) })
                    subjectAdapterDelegate.notifyDataSetChanged()
                }
                else -> {}
            }
        })
        commonViewModel.provinceList.observe(this, Observer {
            when (it.isSuccess){
                true ->{
                    provincesList.clear()
                    // The province label is the short name, or the full name when the short name
                    // is null.
                    provincesList.addAll(it.data!!.map { p -> PopWindowSelectBean(p.shortName ?: p.name, p.id) })
                    areaAdapterDelegate.notifyDataSetChanged()
                }
                else -> {}
            }
        })
        LiveDataUtil.observeData(commonViewModel.filterListWithFlag,this){
            when (isSuccess){
                true ->{

                    featuretypesList.clear()
                    // This source's ids are converted with toInt, so they must be numeric strings.
                    featuretypesList.addAll(data!!.map { f -> PopWindowSelectBean(f.name, f.id.toInt()) })
                    typeAdapter.notifyDataSetChanged()
                }
                else -> {}
            }
        }

        LiveDataUtil.observeData(commonViewModel.filterListWithFlag,this){
            when (isSuccess){
                true ->{

                    featuretypesList.clear()
                    featuretypesList.addAll(data!!.map { f -> PopWindowSelectBean(f.name, f.id.toInt()) })
                    typeAdapter.notifyDataSetChanged()
                }
                else -> {}
            }
        }

        // Another source for the same type chips. It clears the list, so it replaces whatever
        // filterListWithFlag added.
        LiveDataUtil.observeData(commonViewModel.featureTypeList,this){
            when (isSuccess){
                true ->{
                    featuretypesList.clear()
                    featuretypesList.addAll(data!!.map { t -> PopWindowSelectBean(t.typeName, t.typeId) })
                    typeAdapter.notifyDataSetChanged()
                }
                else -> {}
            }
        }

        // A successful filterList only redraws the album rows and does not refetch them.
        commonViewModel.filterList.observe(this, Observer {
            when (it.isSuccess){
                true ->{
                    featureAdapter.notifyDataSetChanged()
                }
                else -> {}
            }
        })
        // A successful multipleFilterList refreshes the filter summary line.
        commonViewModel.multipleFilterList.observe(this, Observer {
            when (it.isSuccess){
                true ->{ notifyScreenTextChange() }
                else -> {}
            }
        })

        // Defaults use the values derived above. gradeIds and areaIds are still the raw intent
        // strings here and may be "".
        filterDialogFragment.setDefaultStageId(stageId.toString())
        filterDialogFragment.setDefaultSubjectId(subjectId.toString())
        filterDialogFragment.setDefaultGradeId(gradeIds)
        filterDialogFragment.setDefaultProvinceId(areaIds)
        filterDialogFragment.setDefaultScenarioId(scenarioIdsDelegate)
        // Loads the dialog's options through commonViewModel, the same view model these observers
        // listen to.
        filterDialogFragment.loadFilterData(this,commonViewModel)
    }






    override fun onResume() {
        super.onResume()
    }

    override fun initListeners() {
        // Refresh restarts at page 1. Load-more bumps the page before loading, so the observer
        // appends that page.
        feature_refresh_layout.setOnRefreshListener {
            pageIndex = 1
            loadData()
        }
        feature_refresh_layout.setOnLoadMoreListener {
            ++pageIndex
            loadData()
        }

        // The dialog callbacks each receive this activity, so they can act on its state.
        filterDialogFragment.setFilterItemClickListener(FeatureListFilterCallback(this))
        filterDialogFragment.setFilterConfirmListener(FeatureListReloadCallback(this))
        filterDialogFragment.setFilterResetListener(FeatureListResetListener(this))

        // The dialog is hidden, not dismissed, after a choice, so later taps toggle it again.
        screen_IV.setOnClickListener(FeatureListFilterButtonListener(this))

        // The filter text has its own listener, separate from the icon's.
        screen_TV.setOnClickListener(FeatureListFilterClickListener(this))



        // Runs a search on the IME search action or on an Enter key event. It restarts at page 1
        // with the trimmed text and returns true to consume the event.
        search_search_box.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                keyword = search_search_box.text.toString().trim()
                pageIndex = 1
                loadData()
                return@setOnEditorActionListener true
            }
            false
        }

        // Moves the cursor to the end of existing text when the box gains focus.
        search_search_box.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus && search_search_box.text.isNotEmpty()) {
                search_search_box.setSelection(search_search_box.text.length)
            }
        }
    }

    // Full reload: page 1 with a loading indicator, suggestions only when a keyword exists, then
    // the grade, subject, province and filter option lists for the current stageId.
    fun refreshData() {
        pageIndex = 1
        showLoading()
        if (keyword.isNotBlank()) {
            commonViewModel.getSearchSuggestions(keyword)
        }
        loadData()
        commonViewModel.getGrades(stageId, true)
        commonViewModel.getSubjects(stageId, true)
        commonViewModel.getProvinces(true, true)
        commonViewModel.getFilterOptions(true)
    }



    // Sizes the filter dialog to fill the window below the summary line.
    fun setFilterDialogHeight(){
        // 获取textview的位置

        val location = intArrayOf(0,0)
        tv_screen_condition.getLocationInWindow(location)
        val dm = DisplayMetrics()
        val wm = windowManager
        wm.defaultDisplay.getMetrics(dm)
        // 屏幕高度
        val screenHeight = dm.heightPixels
        // For example, a 2000 px screen with the line at y 300 and 40 px tall gives 1660. At
        // density 3 the 10 dp margin is 30 px, leaving 1630.
        val height = screenHeight - location[1]-tv_screen_condition.height
        // 再减去 10dp 的间距
        val nh = height - (10*ZxxkApplication.instance.resources.displayMetrics.density +0.5f).toInt()
        // 导航栏高度
        val nhh = NavigationBarUtils.getNavigationBarHeight(this)
        // 刘海屏或有导航栏，且导航栏高度不小于100时，加上导航栏高度
        if (( ScreenUtil.hasNotch(this) || NavigationBarUtils.hasNavigationBar(this)) &&  nhh >=  100 ){
            // With a notch or a navigation bar whose height is at least 100 px, that height is
            // added back. A 120 px bar turns 1630 into 1750.
            filterDialogFragment.setDialogHeight(nh + nhh)
        }else{
            filterDialogFragment.setDialogHeight(nh)
        }




    }

    // Toggles the chip popup. The first call builds and shows it, and later calls hide it when
    // shown or show it again below pop_line when hidden.
    fun showPopupWindow() {
        hideSoftInput()
        if (popupWindow == null) {
            if (popupView != null) {
                // Each chip group is a 4-column grid bound to its lazy adapter, so the adapters
                // are created on the first popup build.
                popupView?.grade_recycler?.layoutManager = GridLayoutManager(this, 4)
                (gradeAdapterDelegate).bindToRecyclerView(popupView?.grade_recycler)
                popupView?.subject_recycler?.layoutManager = GridLayoutManager(this, 4)
                (subjectAdapterDelegate).bindToRecyclerView(popupView?.subject_recycler)
                popupView?.type_recycler?.layoutManager = GridLayoutManager(this, 4)
                (typeAdapter).bindToRecyclerView(popupView?.type_recycler)
                popupView?.area_recycler?.layoutManager = GridLayoutManager(this, 4)
                (areaAdapterDelegate).bindToRecyclerView(popupView?.area_recycler)
                // Confirm closes the popup and reloads from page 1 using the chip selections kept
                // in the selected*Id fields.
                popupView?.sure?.setOnClickListener {
                    popupWindow?.dismiss()
                    pageIndex = 1
                    loadData()
                }
                popupWindow = PopupHelper.showPopup(this,popupView!!, pop_line)
                // Every dismissal, including the one from confirm, hides the pop_line anchor.
                popupWindow?.setOnDismissListener {
                    pop_line.visibility = View.INVISIBLE
                }
            }
        } else if (popupWindow?.isShowing!!) {
            //如果已经显示后隐藏的操作
            pop_line.visibility = View.INVISIBLE
            popupWindow?.dismiss()
        } else {
            //初始化之后的显示操作
            popupWindow?.showAsDropDown(pop_line)
        }
    }
}
