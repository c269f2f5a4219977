/*
 * Shows an aggregated search result list and can page through document results. initData reads the
 * search scope from the fragment arguments and the stage id from cached user settings, then wires
 * the list and subscribes to two view models. loadData and search send the keyword query to the
 * common view model. getlist requests a page of documents through the resource view model. Both
 * results come back through LiveData, which hides the loading indicator and hands the data to
 * observer objects built with this fragment.
 */
package com.callalio.page.search

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.bean.SearchLog
import com.callalio.bean.UserSettingBean
import com.callalio.page.setresource.SearchResourceAdapter
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.ResourceViewModel
import kotlinx.android.synthetic.main.fragment_search_synthesis.*

class SearchSynthesisFragment : BaseFragment() {
    private var keyword = ""
    private var search_type = 0
    private var userName = ""
    private var userId = 0
    private var schoolId = 0
    private var myDepartmentId = 0
    // Page number sent as "index" by getlist; search puts it back to 1 for a new keyword.
    internal var pageIndex = 1
    private val PAGE_SIZE = "20"
    internal var resourceList: MutableList<SearchLog> = ArrayList()
    // Lazy, so it is built with whatever keyword initData has set by the time the adapter is first
    // used.
    internal val resourceAdapter: SearchResourceAdapter by lazy {
        SearchResourceAdapter(resourceList, keyword)
    }
    private val commonViewModel by lazy {
        ViewModelProviders.of(this)[MainDataViewModel::class.java]
    }
    private val resourceViewModel by lazy {
        ViewModelProviders.of(this)[ResourceViewModel::class.java]
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_search_synthesis

    override fun initData() {
        // The keyword argument must be present, because the cast fails on a missing value. The
        // integer arguments fall back to 0, which later code treats as "no filter".
        keyword = arguments?.getString("keyword") as String
        search_type= arguments?.getInt("search_type",0) as Int
        userId = arguments?.getInt("userId", 0) as Int
        schoolId = arguments?.getInt("schoolId", 0) as Int
        userName = arguments?.getString("userName","") as String
        // Stage id comes from the cached settings JSON; an empty cache or a failed parse leaves
        // myDepartmentId at 0, which is still sent as stageId.
        val setting = CacheUtils.getString("user_setting")
        var userSettingBean: UserSettingBean? = null
        if (!TextUtils.isEmpty(setting)) {
            val stringType = object : TypeToken<UserSettingBean>() {}.type
            userSettingBean = JsonUtil.fromJson(setting, stringType)
        }
        if (userSettingBean != null) {
            myDepartmentId = userSettingBean.stageId
        }
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        resource_recycler.layoutManager = layoutManager
        // Pinned section headers: a click on the view with id tag_name is routed to clickAdapter.
        resource_recycler.addItemDecoration(PinnedHeaderItemDecoration.Builder(1)
            .setClickIds(R.id.tag_name)
            .setHeaderClickListener(clickAdapter)
            .create())
        resourceAdapter.bindToRecyclerView(resource_recycler)
        // A user scope takes precedence, so a school scope is only applied when no user id was
        // given.
        if (userId > 0) {
            resourceAdapter.setUserInfo(userId, userName)
        } else if (schoolId > 0) {
            resourceAdapter.setSchoolInfo(schoolId,userName)
        }
        // Sets the empty layout only if the adapter has none yet.
        if (resourceAdapter.emptyView == null){
            resourceAdapter.setEmptyView(R.layout.layout_empty)
        }
        val aggregateObserver = SearchResultsObserver(this)
        // Null emissions are ignored. Any non-null result ends the loading state before it is
        // passed on.
        commonViewModel.searchAggregate.observe(this, Observer { data ->
            data?.let {
                hideLoading()
                aggregateObserver.onChanged(it)
            }
        })
        val documentObserver = DocumentListObserver(this)
        resourceViewModel.getDocumentListLiveData.observe(this, Observer { data ->
            data?.let {
                hideLoading()
                documentObserver.onChanged(it)
            }
        })
    }

    override fun initListeners() {
        // Pull-to-refresh is off, so only load-more can fetch further pages.
        resource_refresh_layout.setEnableRefresh(false)
        resource_refresh_layout.setOnLoadMoreListener(SearchRefreshLoadListener(this))
    }

    override fun loadData() {
        showLoading()
        val params = LinkedHashMap<String, String>()
        params["keyword"] = keyword
        params["stageId"] = myDepartmentId.toString()
        if (userId > 0){
            params["authorId"] = userId.toString()
        }
        if (schoolId > 0){
            params["schoolId"] = schoolId.toString()
        }
        // Maps the fragment's search type to the server code. 3 and 4 are swapped, so search_type
        // 3 sends searchType "4". Any other value, including the default 0, sends no searchType at
        // all.
        when(search_type){
            1 -> {
                params["searchType"] = "1"
            }
            2 -> {
                params["searchType"] = "2"
            }
            3 -> {
                params["searchType"] = "4"
            }
            4 -> {
                params["searchType"] = "3"
            }
            5 -> {
                params["searchType"] = "5"
            }
        }
        commonViewModel.getSearchAggregate(params)
    }

    // Runs the same query as loadData but with a new keyword, and it does not show the loading
    // indicator. The adapter gets the keyword and the page counter is reset, so later pages start
    // from page 1.
    fun search(input:String){
        keyword = input
        resourceAdapter.setKeyword(keyword)
        resource_refresh_layout.finishRefresh()
        pageIndex = 1
        val params = LinkedHashMap<String, String>()
        params["keyword"] = keyword
        params["stageId"] = myDepartmentId.toString()
        if (userId > 0){
            params["authorId"] = userId.toString()
        }
        if (schoolId > 0){
            params["schoolId"] = schoolId.toString()
        }
        when(search_type){
            1 -> {
                params["searchType"] = "1"
            }
            2 -> {
                params["searchType"] = "2"
            }
            3 -> {
                params["searchType"] = "4"
            }
            4 -> {
                params["searchType"] = "3"
            }
            5 -> {
                params["searchType"] = "5"
            }
        }
        commonViewModel.getSearchAggregate(params)
    }

    // Resolves the clicked header's name to one of five section labels and asks the host activity
    // to switch to that result view. The host must be an AggregateSearchActivity for the cast to
    // succeed. Positions beyond the data list are ignored.
    var clickAdapter: OnHeaderClickAdapter = object : OnHeaderClickAdapter() {
        override fun onHeaderClick(view: View, id: Int, position: Int) {
            if (resourceAdapter.data.size > position){
                when (resourceAdapter.data[position].name) {
                    "资料" -> {
                        (activity as AggregateSearchActivity).goToDocumentResult()
                    }
                    "题目" -> {
                        (activity as AggregateSearchActivity).goToTitleResult()
                    }
                    "试卷" -> {
                        (activity as AggregateSearchActivity).goToPaperResult()
                    }
                    "用户" -> {
                        (activity as AggregateSearchActivity).goToUserResult()
                    }
                    "机构" -> {
                        (activity as AggregateSearchActivity).goToSchoolResult()
                    }
                }
            }
        }
    }

    // Builds a paged document query. For example, userId 7 on page 2 sends userId=7, providerId=7,
    // index=2, size=20 and stageId. A blank keyword is left out. If both ids are set, schoolId
    // overwrites providerId.
    internal fun getlist() {
        resource_refresh_layout.finishRefresh()
        val params: MutableMap<String, String> = LinkedHashMap()
        if (keyword.isNotBlank()){
            params["keyword"] = keyword
        }
        if (userId > 0) {
            params["userId"] = userId.toString()
            params["providerId"] = userId.toString()
        }
        if (schoolId > 0) {
            params["schoolId"] = schoolId.toString()
            params["providerId"] = schoolId.toString()
        }
        params["index"] = pageIndex.toString()
        params["size"] = PAGE_SIZE
        params["stageId"] = myDepartmentId.toString()
        resourceViewModel.loadDocumentList(params)
    }

    // Factories that fill the argument bundle read by initData. Any key they leave out falls back
    // to 0 or an empty name there.
    companion object {
        fun newInstance(keyword: String) = SearchSynthesisFragment().apply {
            arguments = Bundle().apply {
                putSerializable("keyword", keyword)
            }
        }

        fun newInstanceWithType(keyword: String, type: Int) = SearchSynthesisFragment().apply {
            arguments = Bundle().apply {
                putSerializable("keyword", keyword)
                putSerializable("search_type",type)
            }
        }

        /**
         * type 1 scopes results to a user and type 2 to a school. Any other type stores only the
         * keyword and name, and no search_type is set here.
         */
        fun newInstanceWithUser(keyword: String, id: Int, userName: String, type: Int) = SearchSynthesisFragment().apply {
            arguments = Bundle().apply {
                putSerializable("keyword", keyword)
                if (type == 1) {
                    putSerializable("userId", id)
                } else if (type == 2) {
                    putSerializable("schoolId", id)
                }
                putSerializable("userName", userName)
            }
        }
    }
}
