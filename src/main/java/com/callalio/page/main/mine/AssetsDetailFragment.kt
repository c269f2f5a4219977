/*
 * Shows a paged, pull-to-refresh list of asset records, one instance per direction set by the
 * factories. loadData asks the fragment-scoped UserCenterViewModel for page mIndex, using fzType
 * and the count from the activity-scoped AssetsViewModel. AssetsDetailObserver2 receives the
 * result, fills assetsDetail and advances mIndex. Refresh and the empty-view retry reset mIndex to
 * 1, while load-more reuses it. initData must run before loadData or any row binding, since it
 * assigns viewModel.
 */
package com.callalio.page.main.mine

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.bean.AssetsRecordDetail
import com.callalio.util.CommonUtils
import com.callalio.viewmodel.UserCenterViewModel

class AssetsDetailFragment : BaseFragment() {

    companion object {
        /**
         * Both factories write this key: -1 lists outlays, 1 lists incomes.
         */
        const val FZ_TYPE_KEY = "FzType"
        fun newInstanceWithFzTypeNone() = AssetsDetailFragment().also {
            it.arguments = Bundle().apply {
                putInt(FZ_TYPE_KEY, -1)
            }
        }

        fun newInstanceWithFzType1() = AssetsDetailFragment().also {
            it.arguments = Bundle().apply {
                putInt(FZ_TYPE_KEY, 1)
            }
        }
    }

    /**
     * Scoped to the host activity, so all of its fragments read the same count; assigned only in
     * initData, and only when an activity is attached.
     */
    private lateinit var viewModel: AssetsViewModel
    private val fzType by lazy {
        arguments?.getInt(FZ_TYPE_KEY) ?: -1
    }
    private val userViewModel by lazy {
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }

    /**
     * Next page to request, starting at 1; internal so the observer and the listeners can reset or
     * advance it.
     */
    internal var mIndex = 1
    /**
     * Rows the adapter renders; the observer clears it on page 1 and appends the rows of later
     * pages.
     */
    internal val assetsDetail = arrayListOf<AssetsRecordDetail>()
    internal val assetsDetailAdapter by lazy {
        object : BaseQuickAdapter<AssetsRecordDetail, BaseViewHolder>(
            R.layout.item_mine_assets_detail,
            assetsDetail
        ) {
            override fun convert(helper: BaseViewHolder, item: AssetsRecordDetail?) {
                item?.apply {
                    helper.itemView.apply {
                        findViewById<TextView>(R.id.date_tv).text = addTime
                        findViewById<TextView>(R.id.title_tv).text = tradeDec
                        findViewById<TextView>(R.id.type_tv).text = typeName

                        // Joins a sign part chosen by fzType with a label chosen by
                        // viewModel.count; for example fzType 1, income 50 and count 2 give +50
                        // followed by the count-2 label. Values outside these cases add nothing,
                        // so the text can come out empty.
                        val text = mutableListOf<String>()
                        when (fzType) {
                            -1 -> {
                                text.add("-$outlay")
                            }
                            1 -> {
                                text.add("+$income")
                            }
                        }
                        //点券类型
                        when (viewModel.count) {
                            0 -> {
                                text.add(" 储值")
                            }
                            1 -> {
                                text.add(" 普通点")
                            }
                            2 -> {
                                text.add(" 高级点")
                            }
                            3 -> {
                                text.add(" 现金")
                            }
                        }
                        findViewById<TextView>(R.id.value_tv).text = text.joinToString("")
                        // Only outlay rows get the common33 color here; income rows are left as
                        // they are.
                        if (fzType == -1) {
                            findViewById<TextView>(R.id.value_tv).setTextColor(
                                resources.getColor(
                                    R.color.common33
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    override fun getContentLayoutId() = R.layout.fragment_recycler_with_refresh

    override fun initData() {
        requireView().findViewById<RecyclerView>(R.id.common_recycler).layoutManager =
            LinearLayoutManager(context).also {
                it.orientation = RecyclerView.VERTICAL
            }
        requireView().findViewById<RecyclerView>(R.id.common_recycler).adapter =
            assetsDetailAdapter
        activity?.run {
            viewModel = ViewModelProviders.of(this).get(AssetsViewModel::class.java)
            // Retrying from the empty view restarts at page 1, as a refresh does.
            assetsDetailAdapter.emptyView = CommonUtils.createEmptyView(layoutInflater) {
                mIndex = 1
                loadData()
            }
        }
        userViewModel.assetsRecord.observe(
            this,
            AssetsDetailObserver2(this)
        )
    }

    override fun initListeners() {
        requireView().findViewById<SmartRefreshLayout>(R.id.common_refresh)
            .setOnRefreshListener(AssetsDetailRefreshListener(this))
        requireView().findViewById<SmartRefreshLayout>(R.id.common_refresh)
            .setOnLoadMoreListener(AssetsDetailLoadMoreListener(this))
    }

    /**
     * Requests page mIndex without changing it; only a successful response advances it.
     */
    override fun loadData() {
        userViewModel.requestAssetsRecord(
            fzType,
            viewModel.count,
            mIndex
        )
    }
}
