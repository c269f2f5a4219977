/*
 * A two-pane school picker: provinces on the left and a paged school list on the right, filtered
 * by the search box text and the chosen province id. initData sets up both lists and observes the
 * view model's province and school LiveData. loadData asks for provinces and the first page of
 * schools. getlist builds each school request from the shared fields pageIndex, pageSize,
 * selectedId and the search text, so callers set those fields before calling it. Pull-to-refresh
 * is off and only load-more is wired.
 */
package com.callalio.page.infopage

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.ProvinceBean
import com.callalio.bean.SchoolBean
import com.callalio.viewmodel.MainDataViewModel

/**
 * class:学校选择页面
 */
class SchoolSearchActivity: BaseActivity(){
    //当前分页
    var pageIndex = 1
    //每页条数
    private val pageSize = "20"
    //左侧选中位置
    var selectedPosition = 0
    //选中的省市id
    var selectedId = 0
    //左侧列表适配器列表
    val provincesList = mutableListOf<ProvinceBean>()
    //学校列表
    val schoolList = mutableListOf<SchoolBean>()
    //通用ViewModel
    private val commonViewModel : MainDataViewModel by lazy {
        // Scoped to this activity, so the same view model instance survives configuration changes.
        // It is created lazily on first use.
        ViewModelProviders.of(this).get(MainDataViewModel::class.java)
    }
    //学校列表适配器
    val schoolAdapter: SchoolListAdapter by lazy {
        // Takes schoolList as its data list.
        SchoolListAdapter(schoolList)
    }
    //省市列表适配器
    val provinceAdapter by lazy {
        // An anonymous ProvinceAdapter whose convert styles each row by its selected flag.
        object : ProvinceAdapter(this, provincesList){
            override fun convert(helper: BaseViewHolder, item: ProvinceBean?) {
                // Captured here because inside the itemView.apply block below, this means the row
                // View, not the adapter.
                val adapter = this
                item?.let { itemBean->
                    helper.itemView.apply {
                        // Falls back to the full name when shortName is null.
                        findViewById<TextView>(R.id.subject_name).text = itemBean.shortName ?: itemBean.name
                        if (itemBean.selected) {
                            // Only updated when the selected row is bound, so it holds the layout
                            // position of the last selected row drawn.
                            selectedPosition = helper.layoutPosition
                            findViewById<RelativeLayout>(R.id.subject_layout).setBackgroundResource(R.color.white)
                            findViewById<View>(R.id.subject_indicator).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.subject_name).textSize = 15f
                            findViewById<TextView>(R.id.subject_name).typeface = Typeface.DEFAULT_BOLD
                            // The selected row gets no click handler, so tapping the current
                            // province does nothing.
                            setOnClickListener(null)
                        } else {
                            // Both branches set all four attributes because rows are recycled; a
                            // skipped attribute would keep the other state's style.
                            findViewById<RelativeLayout>(R.id.subject_layout).setBackgroundResource(R.color.c_f5f5f5)
                            findViewById<View>(R.id.subject_indicator).visibility = View.INVISIBLE
                            findViewById<TextView>(R.id.subject_name).textSize = 13f
                            findViewById<TextView>(R.id.subject_name).typeface = Typeface.DEFAULT
                            setOnClickListener(ProvinceClickListener(itemBean, adapter, helper, itemBean))
                        }
                    }
                }
            }
        }
    }

    //初始化页面
    override fun initData() {
        //状态栏高度占位
        val topSpaceView = findViewById<View>(R.id.search_top_space_view)
        // Gives the placeholder the status bar's height on KitKat and later. On older versions it
        // keeps its layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val resources = topSpaceView.context.resources
            // Looks up the system status_bar_height dimen by name. When it is not found,
            // resourceId is 0 and the height is set to 0.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
            topSpaceView.layoutParams = layoutParams
        }
        //左侧列表
        findViewById<RecyclerView>(R.id.province_directory).run {
            layoutManager = LinearLayoutManager(this@SchoolSearchActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = provinceAdapter
        }
        //右侧列表
        findViewById<RecyclerView>(R.id.school_recycler).run {
            layoutManager = LinearLayoutManager(this@SchoolSearchActivity)
            // Binding first gives the adapter its RecyclerView before the empty layout is set from
            // a layout id.
            schoolAdapter.bindToRecyclerView(this)
            // Keeps an empty view that already exists if initData runs again.
            if (schoolAdapter.emptyView == null){
                schoolAdapter.setEmptyView(R.layout.layout_empty)
            }
        }
        commonViewModel.provinceList.observe(this, ProvinceObserver(this))
        commonViewModel.schoolList.observe(this, SchoolListObserver(this))
    }

    override fun initListeners() {
        //返回键
        findViewById<LinearLayout>(R.id.multifunction_toolbar_back).setOnClickListener(BackClickListener2(this))
        //刷新控件
        findViewById<SmartRefreshLayout>(R.id.school_refresh_layout).run {
            // Pull-down refresh is disabled; only the load-more gesture reaches RefreshListener.
            setEnableRefresh(false)
            setOnLoadMoreListener(RefreshListener(this@SchoolSearchActivity))
        }
        findViewById<ImageView>(R.id.search_clear).setOnClickListener(ClearSearchClickListener(this))
        findViewById<EditText>(R.id.search_search_box).run {
            setOnEditorActionListener(SearchEditorActionListener(this@SchoolSearchActivity))
            addTextChangedListener(SearchTextWatcher(this@SchoolSearchActivity))
        }
    }

    override fun loadData() {
        showLoading()
        // Requests provinces; the school list is requested separately below.
        commonViewModel.getProvinces(true, false)
        // Reset so the first load always asks for page 1.
        pageIndex = 1
        getlist()
    }

    //获取学校列表
    fun getlist(){
        // Ends any running refresh animation before the new request.
        findViewById<SmartRefreshLayout>(R.id.school_refresh_layout).finishRefresh()
        val schoolParams: MutableMap<String, String> = mutableMapOf()
        // For example, pageIndex 3 is sent as index "3" with size "20".
        schoolParams["index"] = pageIndex.toString()
        schoolParams["size"] = pageSize
        // A fixed level filter, sent as a comma-separated string.
        schoolParams["level"] = "3,5,6"
        schoolParams["schoolName"] = findViewById<EditText>(R.id.search_search_box).text.toString()
        schoolParams["withSoftNum"] = true.toString()
        // Stays 0 until a province sets it, so the first request sends "0".
        schoolParams["provinceId"] = selectedId.toString()
        commonViewModel.getSchoolList(schoolParams)
    }

    companion object{
        //做个竟态方法,方便调用
        fun start(context: Context){
            // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
            context.startActivity(Intent(context,SchoolSearchActivity::class.java))
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_school_search
}
