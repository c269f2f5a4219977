/*
 * Lets the user search resources by keyword, optionally limited to one user or school, and narrow
 * the results with grade, subject, type, category and price filters picked in a popup. The factory
 * methods store the search scope in the arguments, and initData reads it back, sets up the list
 * and registers observers on both view models. loadData then requests the first page and the
 * filter lists. Every request goes through getlist, which turns the filter ids and page index held
 * in the fragment's fields into query parameters. The five option adapters render from lists
 * shared with the fragment and attach a click listener only to items that are not selected.
 */
package com.callalio.page.search

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.bean.Document
import com.callalio.bean.GradeBean
import com.callalio.bean.SoftcateBean
import com.callalio.bean.SoftpriceBean
import com.callalio.bean.SofttypeBean
import com.callalio.bean.SubjectBean
import com.callalio.bean.UserSettingBean
import com.callalio.page.resource.ResourceV4ListAdapter
import com.callalio.util.CacheUtils
import com.callalio.util.JsonUtil
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.ResourceViewModel
import kotlinx.android.synthetic.main.fragment_search_resource.*
import kotlinx.android.synthetic.main.item_user_setting.view.*
import java.util.LinkedHashMap

/**
 * @description: 搜索-资源
 */
class SearchResourceFragment : BaseFragment() {

    /**
     * Created lazily elsewhere. It is only declared here, and popupView below is the content it is
     * meant to show.
     */
    private var popupWindow: PopupWindow? = null
    internal var popupView: View? = null

    /**
     * Each id below uses 0 to mean "no filter": getlist sends a parameter only when its id is
     * greater than 0.
     */
    internal var channelId = 0 // 学段id
    internal var userId = 0// 搜索用户Id
    internal var schoolId = 0 // 搜索学校Id
    internal var gradeId = 0 // 年级id
    internal var subjectId = 0 // 学科id
    internal var softTypeId = 0 // 资源类型Id
    internal var softCateId = 0 // 资源属性Id
    internal var priceId = 0 // 价格Id

    /**
     * One-based page number sent as "index". search resets it to 1, and getlist sends it without
     * changing it.
     */
    internal var pageIndex = 1
    /**
     * Kept as a String because the request parameters are a String-to-String map.
     */
    private val pageSize = "20"

    internal var keyword: String = ""
    internal var userName: String = ""
    /**
     * The same list instance is handed to the adapter, so changes to resourceList show up once the
     * adapter is notified.
     */
    internal var resourceList: MutableList<Document> = arrayListOf()
    internal val resourceAdapter by lazy { ResourceV4ListAdapter(resourceList) }

    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so it survives configuration
     * changes but is not shared with the host activity.
     */
    internal val commonViewModel: MainDataViewModel by lazy {
        ViewModelProviders.of(this).get(
                MainDataViewModel::class.java
        )
    }
    private val resourceViewModel: ResourceViewModel by lazy {
        ViewModelProviders.of(this).get(
                ResourceViewModel::class.java
        )
    }

    //年级列表
    internal val gradesList = ArrayList<GradeBean>()

    //科目列表
    internal val subjectsList = ArrayList<SubjectBean>()

    //资源类型列表
    internal val softtypesList = ArrayList<SofttypeBean>()

    //资源属性列表
    internal val softcatesList = ArrayList<SoftcateBean>()

    //售价列表
    internal val softpricesList = ArrayList<SoftpriceBean>()

    /**
     * Factories that put the search scope into the fragment arguments that initData reads back.
     */
    companion object {
        fun newInstance(keyword: String): SearchResourceFragment {
            val searchResourceFragment = SearchResourceFragment()
            val bundle = Bundle()
            bundle.putSerializable("keyword", keyword)
            searchResourceFragment.arguments = bundle
            return searchResourceFragment
        }

        // A type of 1 scopes the search to a user, 2 to a school, and any other value stores
        // neither id. Both userId and schoolId then read as 0 in initData.
        fun newInstanceWithUser(
                keyword: String,
                id: Int,
                userName: String,
                type: Int
        ): SearchResourceFragment {
            val fragment = SearchResourceFragment()
            val bundle = Bundle()
            bundle.putSerializable("keyword", keyword)
            when (type) {
                // Stored under a key that initData reads with getInt. This works because the boxed
                // Int put by putSerializable is an Integer.
                1 -> bundle.putSerializable("userId", id)
                2 -> bundle.putSerializable("schoolId", id)
            }
            bundle.putSerializable("userName", userName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_search_resource

    /**
     * Expects arguments built by one of the factories. A missing keyword makes getString return
     * null, and the cast to String then throws.
     */
    override fun initData() {
        keyword = arguments?.getString("keyword") as String
        // getInt falls back to 0 when the key is absent, so a plain keyword search has neither
        // userId nor schoolId set.
        userId = arguments?.getInt("userId", 0) as Int
        schoolId = arguments?.getInt("schoolId", 0) as Int
        userName = arguments?.getString("userName", "") as String
        // The cached user setting may be missing or empty, and in that case no stage filter is
        // applied.
        val strCacheRead = CacheUtils.getString("user_setting")
        val userSetBean =
                if (!TextUtils.isEmpty(strCacheRead)) {
                    val result = object : TypeToken<UserSettingBean>() {}.type
                    JsonUtil.fromJson<UserSettingBean>(strCacheRead, result)
                } else {
                    null
                }
        if (userSetBean != null) {
            // Only a stageId of 2 is copied into channelId. Any other stage leaves channelId at 0,
            // so getlist sends no stageId.
            if (userSetBean.stageId == 2) {
                channelId = userSetBean.stageId
            }
        }
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        resource_list_recycler.addItemDecoration(HeaderSpacingDecoration(1, false))
        resource_list_recycler.layoutManager = layoutManager
        resourceAdapter.bindToRecyclerView(resource_list_recycler)
        // The check keeps a repeated initData on the same adapter from replacing an empty view
        // that is already set.
        if (resourceAdapter.emptyView == null) {
            resourceAdapter.setEmptyView(R.layout.layout_empty)
        }
        //筛选view
        popupView = LayoutInflater.from(context).inflate(R.layout.popup_resource_screen, null)
        // Results for every request made in loadData, search and getlist arrive through these
        // observers and not through return values.
        commonViewModel.searchSuggestionList.observe(this, KeywordListObserver(this))
        resourceViewModel.getDocumentListLiveData.observe(
                this, DocumentListObserver2(this)
        )
        commonViewModel.gradeList.observe(this, GradeListObserver(this))
        commonViewModel.subjectList.observe(this, SubjectObserver(this))
        commonViewModel.softTypeList.observe(this, SofttypeObserver(this))
        commonViewModel.softCateList.observe(this, SoftcateObserver(this))
        commonViewModel.softPriceList.observe(this, SoftpriceObserver(this))
    }

    override fun initListeners() {
        resource_list_refresh_layout.setOnLoadMoreListener(SearchLoadMoreListener(this))
        resource_list_refresh_layout.setOnRefreshListener(SearchRefreshListener(this))
        screen_layout.setOnClickListener(SearchButtonClickListener(this))
    }

    /**
     * Issues every request at once behind one loading indicator. Search suggestions are requested
     * only for a non-blank keyword. No category list is requested here.
     */
    override fun loadData() {
        showLoading()
        //用户搜索
        if (keyword.isNotBlank()) {
            commonViewModel.getSearchSuggestions(keyword)
        }
        //资源列表
        getlist(keyword)
        //默认年级
        commonViewModel.getGrades(0, true)
        //默认科目
        commonViewModel.getSubjects(0, true)
        //类型
        commonViewModel.getSoftTypes(0, true)
        //售价
        commonViewModel.getSoftPrices(true)
    }

    /**
     * Unlike loadData, this requests suggestions even when the input is blank. It goes back to
     * page 1 so that the new keyword starts a fresh result list.
     */
    fun search(input: String) {
        keyword = input
        //用户搜索
        commonViewModel.getSearchSuggestions(input)
        //资源列表
        pageIndex = 1
        getlist(input)
    }

    /**
     * Both refresh and load-more indicators are stopped before the request is sent, so they do not
     * wait for the response.
     */
    private fun getlist(keyword: String) {
        resource_list_refresh_layout.finishLoadMore()
        resource_list_refresh_layout.finishRefresh()
        // A LinkedHashMap keeps the parameters in the order they are inserted.
        val params = LinkedHashMap<String, String>()
        if (keyword.isNotBlank()) {
            params["keyword"] = keyword
        }
        // userId and schoolId both write providerId. When both are set, schoolId's value wins
        // because it is written last. For example, userId 5 and schoolId 9 send providerId "9"
        // while keeping the first insertion position.
        if (userId > 0) {
            params["userId"] = userId.toString()
            params["providerId"] = userId.toString()
        }
        if (schoolId > 0) {
            params["schoolId"] = schoolId.toString()
            params["providerId"] = schoolId.toString()
        }
        // Each selected type, price or scope id is sent under two parameter names with the same
        // value. For example, priceId 3 sends both softAsset=3 and commercialLevel=3.
        if (softTypeId > 0) {
            params["softTypeId"] = softTypeId.toString()
            params["resourceTypeId"] = softTypeId.toString()
        }
        if (softCateId > 0) {
            params["softCateId"] = softCateId.toString()
        }
        if (channelId > 0) {
            params["stageId"] = channelId.toString()
        }
        if (gradeId > 0) {
            params["gradeId"] = gradeId.toString()
        }
        if (subjectId > 0) {
            params["subjectId"] = subjectId.toString()
        }
        if (priceId > 0) {
            params["softAsset"] = priceId.toString()
            params["commercialLevel"] = priceId.toString()
        }
        // Paging parameters are always sent, even when no filter or keyword is set.
        params["index"] = pageIndex.toString()
        params["size"] = pageSize
        resourceViewModel.loadDocumentList(params)
    }

    /**
     * Renders grade options into the popup. A selected item is highlighted and has its click
     * listener cleared, so tapping the current choice does nothing. An unselected item gets a
     * listener holding the item, this fragment and its view holder.
     */
    internal val gradeAdapter by lazy {
        object :
                BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_user_setting, gradesList) {
            override fun convert(helper: BaseViewHolder, item: GradeBean?) {
                if (item != null) {
                    helper.itemView.item_content.text = item.name
                    if (item.selected) {
                        helper.itemView.item_content.setBackgroundResource(R.drawable.shape_bg_f7931e)
                        helper.itemView.item_content.setTextColor(mContext.resources.getColor(R.color.white))
                        // Clearing the listener matters because view holders are recycled: without
                        // it, a holder reused for a selected item would keep a listener from an
                        // earlier unselected one.
                        helper.itemView.setOnClickListener(null)
                    } else {
                        helper.itemView.item_content.setBackgroundResource(R.drawable.shape_bg_user_setting)
                        helper.itemView.item_content.setTextColor(mContext.resources.getColor(R.color.common33))
                        helper.itemView.setOnClickListener(
                                GradeSelectClickListener(
                                        item,
                                        this@SearchResourceFragment,
                                        helper,
                                        item
                                )
                        )
                    }
                }
            }
        }
    }

    /**
     * Same selected/unselected rendering as gradeAdapter, backed by subjectsList.
     */
    internal val subjectAdapter by lazy {
        object : BaseQuickAdapter<SubjectBean, BaseViewHolder>(
                R.layout.item_user_setting,
                subjectsList
        ) {
            override fun convert(helper: BaseViewHolder, item: SubjectBean?) {
                if (item != null) {
                    helper.itemView.item_content.text = item.name
                    if (item.selected) {
                        helper.itemView.item_content.setBackgroundResource(R.drawable.shape_bg_f7931e)
                        helper.itemView.item_content.setTextColor(mContext.resources.getColor(R.color.white))
                        helper.itemView.setOnClickListener(null)
                    } else {
                        helper.itemView.item_content.setBackgroundResource(R.drawable.shape_bg_user_setting)
                        helper.itemView.item_content.setTextColor(mContext.resources.getColor(R.color.common33))
                        helper.itemView.setOnClickListener(
                                SubjectItemClickListener(
                                        item,
                                        this@SearchResourceFragment,
                                        helper,
                                        item
                                )
                        )
                    }
                }
            }
        }
    }

    /**
     * Same rendering for resource types, labelled with softTypeName. Its listener gets the item
     * only once, unlike the grade and subject listeners.
     */
    internal val typeAdapter by lazy {
        object : BaseQuickAdapter<SofttypeBean, BaseViewHolder>(
                R.layout.item_user_setting,
                softtypesList
        ) {
            override fun convert(helper: BaseViewHolder, item: SofttypeBean?) {
                if (item != null) {
                    helper.itemView.item_content.text = item.softTypeName
                    if (item.selected) {
                        helper.itemView.item_content.setBackgroundResource(R.drawable.shape_bg_f7931e)
                        helper.itemView.item_content.setTextColor(mContext.resources.getColor(R.color.white))
                        helper.itemView.setOnClickListener(null)
                    } else {
                        helper.itemView.item_content.setBackgroundResource(R.drawable.shape_bg_user_setting)
                        helper.itemView.item_content.setTextColor(mContext.resources.getColor(R.color.common33))
                        helper.itemView.setOnClickListener(
                                SofttypeItemClickListener(
                                        item,
                                        this@SearchResourceFragment,
                                        helper
                                )
                        )
                    }
                }
            }
        }
    }

    /**
     * Same rendering for resource categories, backed by softcatesList. loadData does not fill that
     * list directly.
     */
    internal val cateAdapter by lazy {
        object : BaseQuickAdapter<SoftcateBean, BaseViewHolder>(
                R.layout.item_user_setting,
                softcatesList
        ) {
            override fun convert(helper: BaseViewHolder, item: SoftcateBean?) {
                if (item != null) {
                    helper.itemView.item_content.text = item.softCateName
                    if (item.selected) {
                        helper.itemView.item_content.setBackgroundResource(R.drawable.shape_bg_f7931e)
                        helper.itemView.item_content.setTextColor(mContext.resources.getColor(R.color.white))
                        helper.itemView.setOnClickListener(null)
                    } else {
                        helper.itemView.item_content.setBackgroundResource(R.drawable.shape_bg_user_setting)
                        helper.itemView.item_content.setTextColor(mContext.resources.getColor(R.color.common33))
                        helper.itemView.setOnClickListener(
                                SoftcateSelectClickListener(
                                        item,
                                        this@SearchResourceFragment,
                                        helper
                                )
                        )
                    }
                }
            }
        }
    }

    /**
     * Same rendering for price options, backed by softpricesList and labelled with the item name.
     */
    internal val priceAdapter by lazy {
        object : BaseQuickAdapter<SoftpriceBean, BaseViewHolder>(
                R.layout.item_user_setting,
                softpricesList
        ) {
            override fun convert(helper: BaseViewHolder, item: SoftpriceBean?) {
                if (item != null) {
                    helper.itemView.item_content.text = item.name
                    if (item.selected) {
                        helper.itemView.item_content.setBackgroundResource(R.drawable.shape_bg_f7931e)
                        helper.itemView.item_content.setTextColor(mContext.resources.getColor(R.color.white))
                        helper.itemView.setOnClickListener(null)
                    } else {
                        helper.itemView.item_content.setBackgroundResource(R.drawable.shape_bg_user_setting)
                        helper.itemView.item_content.setTextColor(mContext.resources.getColor(R.color.common33))
                        helper.itemView.setOnClickListener(
                                SoftpriceItemClickListener(
                                        item,
                                        this@SearchResourceFragment,
                                        helper
                                )
                        )
                    }
                }
            }
        }
    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
