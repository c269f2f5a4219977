/*
 * Shows a paged, searchable list of organizations, each with an avatar, a name, a grid of recent
 * publishes and counts, plus a popup that switches the sort order. initData reads the optional
 * launch keyword, builds the popup content, registers the LiveData observers and attaches the
 * adapter. loadData then asks the view models for the first page and the share info, and their
 * results come back through OrgListObserver and ShareInfoObserver2. Listener classes receive the
 * activity and use its internal members (pageIndex, listType, keyword, organizationList,
 * getOrgList, showPopupWin, dismissPopupWin, refreshTypeSelection). Any change of sort order
 * resets pageIndex to 1 before it fetches again.
 */
package com.callalio.page.main.discover.exam

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.OrgListResultBean
import com.callalio.bean.ShareInfoBean
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.LibraryViewModel
import java.text.DecimalFormat
import java.util.regex.Matcher
import java.util.regex.Pattern

class OrganizationListActivity : BaseActivity() {

    companion object {
        /**
         * Each constant is sent as the "order" request parameter; refreshTypeSelection maps them
         * in turn to the first, second and third popup rows and to their labels.
         */
        const val TYPE_TEXTBOOK = 1// 按浏览数
        const val TYPE_KNOWLEDGE = 2// 按下载数
        const val TYPE_RESOURCE = 3// 按入驻时间


        fun launch(activity: Context) {
            val intent = Intent()
            intent.setClass(activity, OrganizationListActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * The extra key "keyword" must match the key read in initData, which prefills the search
         * box and highlights matches in names.
         */
        fun launchWithKeyword(activity: Context, keyword: String) {
            val intent = Intent()
            intent.putExtra("keyword", keyword)
            intent.setClass(activity, OrganizationListActivity::class.java)
            activity.startActivity(intent)
        }
    }


    private var typePopupWindow: PopupWindow? = null

    private var typePopupView: View? = null

    internal var shareInfoBean: ShareInfoBean? = null

    private val discoverViewModel: LibraryViewModel by lazy {
        ViewModelProviders.of(this).get(LibraryViewModel::class.java)
    }

    private val commonViewModel :MainDataViewModel by lazy {
        ViewModelProviders.of(this).get(MainDataViewModel::class.java)
    }

    /**
     * Sent as the "size" parameter on every list request, so each page asks for 20 organizations.
     */
    private val PAGE_SIZE = 20
    internal var pageIndex = 1
    internal val organizationList = mutableListOf<OrgListResultBean>()
    /**
     * Built lazily over organizationList itself, so the adapter renders whatever that shared list
     * holds once it is notified; it is created the first time initData attaches it to the
     * recycler.
     */
    internal val organizationListAdapter by lazy {
        object :
            BaseQuickAdapter<OrgListResultBean, BaseViewHolder>(
                R.layout.item_organization_list,
                organizationList
            ) {
            override fun convert(helper: BaseViewHolder, bean: OrgListResultBean?) {
                // Items are nullable in this adapter API, so a null entry leaves the recycled row
                // as it was.
                bean ?: return
                val adapter = this
                helper.itemView.apply {
                    // A fresh listener is made on every bind so it carries this row's bean,
                    // adapter and holder rather than those of an earlier row that used the same
                    // view.
                    val itemClickListener =
                        OrganizationItemClickListener2(this, bean, adapter, helper)
                    findViewById<LinearLayout>(R.id.org_layout).setOnClickListener(itemClickListener)

                    // Loads the avatar as a circle, and the default head image appears both while
                    // loading and when the load fails.
                    Glide.with(context)
                        .load(bean.master.avatar)
                        .apply(
                            RequestOptions().apply {
                                circleCrop()
                                placeholder(R.drawable.icon_head_default)
                                error(R.drawable.icon_head_default)
                            }
                        )
                        .into(findViewById<AppCompatImageView>(R.id.org_avatar_img))

                    findViewById<TextView>(R.id.org_name_tv).text = bean.master.userName

                    // Rows are recycled, so the grid is hidden whenever this bean has no
                    // publishes; otherwise the adapter from an earlier row would still show.
                    if(null == bean.recentPublishes || bean.recentPublishes!!.isEmpty()){
                        findViewById<RecyclerView>(R.id.recent_publish_recycler).visibility = View.GONE
                    }
                    else{
                        findViewById<RecyclerView>(R.id.recent_publish_recycler).visibility = View.VISIBLE
                    }


                    bean.recentPublishes?.let {
                        val recentPubAdapter =
                            OrgRecentPubAdapter(it)
                        // A three-column grid; the layout manager and adapter are replaced on
                        // every bind.
                        findViewById<RecyclerView>(R.id.recent_publish_recycler).layoutManager =
                            GridLayoutManager(
                                context,
                                3
                            )
                        findViewById<RecyclerView>(R.id.recent_publish_recycler).adapter =
                            recentPubAdapter
                    }


                    // segmentationList is only filled by setSegmentationList from the launch
                    // keyword, so without one the plain name set above stays in place.
                    if (segmentationList.isNotEmpty()) {

                        val spann = matcherSearchText(
                            mContext.resources.getColor(R.color.c_ff6b00),
                            bean.master.userName,
                            segmentationList
                        )
                        findViewById<TextView>(R.id.org_name_tv).text = spann

                    }

                    // Both numbers are wrapped in font tags so that Html.fromHtml colors them; for
                    // example, 15000 hits becomes "1.50 万" in orange.
                    val score1 = wrapHighlight(bean.organizationInfo.resourceCount.toString())
                    val score2 = wrapHighlight(formatCount(bean.organizationInfo.hits))
                    val introStr = "共 $score1 份 ${score2}人阅读过"

                    findViewById<TextView>(R.id.org_intro_tv).text =
                        Html.fromHtml(introStr)

                }

            }
        }
    }
    /**
     * Defaults to the second sort type, which matches the row initPopupView highlights at start.
     */
    internal var listType = TYPE_KNOWLEDGE
    internal var keyword = ""


    override fun initListeners() {
        findViewById<ImageView>(R.id.multifunction_toolbar_back_img).setOnClickListener(
            OrganizationListBackListener(
                this
            )
        )// 返回点击
        findViewById<RecyclerView>(R.id.organization_recycler).addOnScrollListener(
            OrganizationListScrollListener(
                this
            )
        )// 滑动
        findViewById<LinearLayout>(R.id.type_change_layout).setOnClickListener(
            OrganizationListActionClickListener(
                this
            )
        ) // 过滤点击
        // Pull-to-refresh is off; only load-more at the bottom triggers the refresh listener.
        findViewById<SmartRefreshLayout>(R.id.org_refresh).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.org_refresh).setOnLoadMoreListener(
            OrganizationListRefreshListener(
                this
            )
        )
        findViewById<ImageView>(R.id.share_iv).setOnClickListener(
            OrganizationListShareClickListener(
                this
            )
        )
        findViewById<ImageView>(R.id.search_result_clear).setOnClickListener(
            OrganizationListClearSearchListener(
                this
            )
        )
        // The search box carries focus, editor-action and text-change listeners, each of which is
        // given the activity.
        findViewById<EditText>(R.id.search_result_search_box).onFocusChangeListener =
            OrganizationSearchFocusListener(this)
        findViewById<EditText>(R.id.search_result_search_box).setOnEditorActionListener(
            OrganizationSearchEditorActionListener(
                this
            )
        )
        findViewById<EditText>(R.id.search_result_search_box).addTextChangedListener(
            OrganizationSearchTextWatcher(this)
        )


    }

    /**
     * Fires the first list request with pageIndex 1, the current keyword and the default order,
     * and then the share-info request; results reach the observers registered in initData.
     */
    override fun loadData() {
        getOrgList()
        getShareInfo()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_orgnazition_list
    }

    override fun initData() {
        // A missing extra becomes an empty string, which skips the prefill and the highlighting.
        val keyword2 = intent.getStringExtra("keyword")
        keyword = keyword2 ?: ""
        if (keyword.length > 0) {
            findViewById<EditText>(R.id.search_result_search_box).setText(keyword)
            setSegmentationList(keyword)
        }
        // The popup view must exist before showPopupWin wraps it in a PopupWindow, and before
        // refreshTypeSelection restyles it.
        initPopupView()
        setDataObservers()

        val commonToolbarTopSpaceView: View = findViewById(R.id.common_toolbar_top_space_view)
        //如果当前的android版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //高度
            val statusBarHeight: Int
            commonToolbarTopSpaceView.visibility = View.VISIBLE
            val linearLayoutParams =
                commonToolbarTopSpaceView.layoutParams
            val mResources: Resources =
                commonToolbarTopSpaceView.context.resources
            //获取status_bar_height资源的ID
            //根据资源ID获取响应的尺寸值
            val resourceId = mResources.getIdentifier(
                "status_bar_height",
                "dimen", "android"
            )
            // If the platform dimen cannot be found, getIdentifier returns 0, and the spacer
            // collapses to zero height instead of throwing.
            statusBarHeight = if (resourceId > 0) {
                mResources.getDimensionPixelSize(resourceId)
            } else 0
            //设置view的高度为系统状态栏的高度
            linearLayoutParams.height = statusBarHeight
            //填充状态栏区域
            commonToolbarTopSpaceView.layoutParams = linearLayoutParams
        }

        findViewById<RecyclerView>(R.id.organization_recycler).layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }

        findViewById<RecyclerView>(R.id.organization_recycler).adapter = organizationListAdapter
        // The empty layout shows whenever organizationList has no items, including before the
        // first page arrives.
        organizationListAdapter.setEmptyView(
            R.layout.layout_empty_organization,
            findViewById<RecyclerView>(R.id.organization_recycler)
        )
    }



    /**
     * All three rows are reset to the default color with their check icons hidden, so exactly one
     * row ends up highlighted, and the toolbar label is changed to match.
     */
    internal fun refreshTypeSelection() {
        typePopupView?.apply {
            findViewById<TextView>(R.id.type_textbook).setTextColor(resources.getColor(R.color.common33))
            findViewById<ImageView>(R.id.type_textbook_IV).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.type_knowledge).setTextColor(resources.getColor(R.color.common33))
            findViewById<ImageView>(R.id.type_knowledge_IV).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.type_resource).setTextColor(resources.getColor(R.color.common33))
            findViewById<ImageView>(R.id.type_resource_IV).visibility = View.INVISIBLE
            // A listType outside 1..3 leaves every row unhighlighted and the label unchanged, but
            // the list is still refetched.
            when (listType) {
                TYPE_TEXTBOOK ->{
                    findViewById<TextView>(R.id.type_textbook).setTextColor(resources.getColor(R.color.c_ff6b00))
                    findViewById<ImageView>(R.id.type_textbook_IV).visibility = View.VISIBLE
                    this@OrganizationListActivity.findViewById<TextView>(R.id.type_change_TV).text = "浏览次数"
                }
                TYPE_KNOWLEDGE ->{
                    findViewById<TextView>(R.id.type_knowledge).setTextColor(resources.getColor(R.color.c_ff6b00))
                    findViewById<ImageView>(R.id.type_knowledge_IV).visibility = View.VISIBLE
                    this@OrganizationListActivity.findViewById<TextView>(R.id.type_change_TV).text = "下载次数"
                }
                TYPE_RESOURCE ->{
                    findViewById<TextView>(R.id.type_resource).setTextColor(resources.getColor(R.color.c_ff6b00))
                    findViewById<ImageView>(R.id.type_resource_IV).visibility = View.VISIBLE
                    this@OrganizationListActivity.findViewById<TextView>(R.id.type_change_TV).text = "入驻时间"
                }
            }
        }

        dismissPopupWin()
        // A new order starts again from the first page; it relies on the list observer to replace
        // the old rows when the response arrives.
        pageIndex = 1
        getOrgList()
    }


    /**
     * Builds the request from the current pageIndex, keyword and listType, so callers set those
     * first; the response is delivered through discoverViewModel.orgList to OrgListObserver.
     */
    internal fun getOrgList() {

        val params: MutableMap<String, String> = mutableMapOf()
        params["index"] = pageIndex.toString()
        params["keyword"] = keyword
        params["size"] = PAGE_SIZE.toString()
        params["order"] = listType.toString()
        discoverViewModel.loadOrgList(params)
    }

    private fun getShareInfo() {
        val params: MutableMap<String, String> = mutableMapOf()
        // id  0  targetType   121
        params["id"] = "0"
        params["targetType"] = "121"
        commonViewModel.getShareInfo(params)
    }

    internal fun dismissPopupWin() {
        typePopupWindow?.also {
            // Skipped while the activity is finishing, and when the popup is not showing, so
            // calling it repeatedly or before the window exists is a no-op.
            if (!this.isFinishing && it.isShowing) {
                it.dismiss()
            }
        }
    }

    private fun initPopupView() {
        typePopupView = LayoutInflater.from(this).inflate(R.layout.popup_resource_type_change, null)
        typePopupView?.apply {
            // The shared popup layout has two rows this screen does not use; they are hidden and
            // the remaining three are relabeled with the sort names.
            findViewById<LinearLayout>(R.id.type_prepare_exam_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.type_further_edu_layout).visibility = View.GONE

            findViewById<TextView>(R.id.type_textbook).text = "浏览次数"
            findViewById<TextView>(R.id.type_knowledge).text = "下载次数"
            findViewById<TextView>(R.id.type_resource).text = "入驻时间"

            findViewById<TextView>(R.id.type_knowledge).setTextColor(resources.getColor(R.color.c_ff6b00))
            findViewById<ImageView>(R.id.type_knowledge_IV).visibility = View.VISIBLE

            // Each of the three rows has its own listener class.
            findViewById<LinearLayout>(R.id.type_textbook_layout).setOnClickListener(
                OrganizationFilterClickListener(this@OrganizationListActivity)
            )
            findViewById<LinearLayout>(R.id.type_knowledge_layout).setOnClickListener(
                OrganizationFilterSecondClickListener(this@OrganizationListActivity)
            )
            findViewById<LinearLayout>(R.id.type_resource_layout).setOnClickListener(
                OrganizationFilterThirdClickListener(this@OrganizationListActivity)
            )
        }
    }

    /**
     * The window is created lazily on its first show, so typePopupView has to be inflated by then.
     */
    private fun initPopupWin() {
        typePopupWindow = PopupWindow(typePopupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            // 设置焦点
            isFocusable = false
            // It takes no focus and does not close on outside touches, so it only goes away
            // through dismissPopupWin or a dismiss from elsewhere, and each dismiss runs
            // OrganizationListDismissListener.
            isOutsideTouchable = false
            setOnDismissListener(OrganizationListDismissListener(this@OrganizationListActivity))
        }
    }


    private fun setDataObservers() {
        // Observers are bound to this activity's lifecycle, so callbacks stop once it is
        // destroyed.
        discoverViewModel.orgList.observe(this, OrgListObserver(this))
        commonViewModel.shareInfo.observe(this, ShareInfoObserver2(this))
    }

    // 显示类型PopupWindow
    internal fun showPopupWin() {
        if (typePopupWindow == null) {
            initPopupWin()
        }
        // The keyboard is hidden and the search box loses focus before the drop-down appears, and
        // the arrow flips to point up while the popup is open.
        hideSoftInput()

        this@OrganizationListActivity.findViewById<EditText>(R.id.search_result_search_box).clearFocus()
        this@OrganizationListActivity.findViewById<ImageView>(R.id.type_change_IV)
            .setImageResource(R.drawable.img_arrow_up_999999)

        typePopupWindow?.showAsDropDown(
            this@OrganizationListActivity.findViewById<TextView>(
                R.id.type_change_TV
            )
        )
    }


    /**
     * Counts above 9999 are shown in units of ten thousand with two decimals, for example 15000
     * gives "1.50 万" and 10000 gives "1.00 万"; a count of 9999 or less is printed as it is.
     */
    private fun formatCount(count: Int): String {
        return if (count > 9999) {
            val df = DecimalFormat("#.00")
            "${df.format(count.toFloat() / 10000)} 万"
        } else count.toString()
    }

    /**
     * Colors every occurrence of every keyword in text; the spans are set on one SpannableString,
     * so matches from different keywords all stay and can overlap.
     */
    private fun matcherSearchText(
        color: Int,
        text: String,
        keywords: List<String>,
    ): SpannableString {
        val stringBuilder = SpannableString(text)
        for (key in keywords) {
            // 关键词按字面匹配，忽略大小写
            val pattern = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE)
            // The matcher runs over a copy of the original text, so its offsets are valid indexes
            // into stringBuilder.
            val matcher: Matcher = pattern.matcher(SpannableString(text))
            while (matcher.find()) {
                val start: Int = matcher.start()
                val end: Int = matcher.end()
                stringBuilder.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return stringBuilder
    }

    /**
     * Holds the terms to highlight in organization names; when it is empty, the adapter skips
     * highlighting.
     */
    private var segmentationList: MutableList<String> = mutableListOf()
    private fun setSegmentationList(keyword: String) {

        // Cleared first, so the list holds exactly the one keyword given.
        segmentationList.clear()
        segmentationList.add(keyword)

    }

    /**
     * Returns markup, not visible text; it only renders correctly when passed through
     * Html.fromHtml, as the adapter does.
     */
    private fun wrapHighlight(combo: String): String {
        return "<font color='#FF6B00'>" + combo + "</font>"
    }

}
