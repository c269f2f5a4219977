/*
 * Shows a filter panel at the bottom of the screen. The panel holds two vertical lists of filter
 * sections. The fragment is kept alive between openings: its dialog is hidden and shown again, not
 * dismissed. A factory picks "document" or "other" mode through the arguments. loadFilterData must
 * then receive the activity and a MainDataViewModel, and the mode decides which requests are made
 * and which observers fill the sections. The default ids, the visibility flag and the two section
 * lists are shared state: resetView returns the defaults to "0", and switchShow uses showDialog to
 * toggle the dialog.
 */
package com.callalio.page.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.callalio.base.BaseDialogFragment
import com.callalio.bean.FilterBean
import com.callalio.bean.MultipleFilterBean
import com.callalio.viewmodel.MainDataViewModel

/**
 * Each section is a FilterLayoutBean with an integer type code, and resetView and setShowScenario
 * choose what to do by that code.
 */
class FilterDialogFragment : BaseDialogFragment() {

    private var commonViewModel: MainDataViewModel? = null
    internal var viewModel: PageStateViewModel? = null
    /**
     * Each default id starts as "0". resetView restores that value, and on reset the item whose id
     * is "0" becomes selected.
     */
    internal var defaultSubjectId: String = "0"
    internal var defaultStageId: String = "0"
    internal var defaultScenarioId: String = "0"
    internal var defaultExamScope: String = "0"
    internal var defaultGradeId: String = "0"
    internal var defaultProvinceId: String = "0"
    internal var defaultResourceTypeId: String = "0"

    /**
     * True while the panel should be visible. onStart reads it to undo the automatic show, and
     * switchShow reads it to choose between hiding and showing.
     */
    internal var showDialog: Boolean = false
    /**
     * Stays 0 until setDialogHeight is called. onCreateView copies whatever value is stored at
     * that moment into the window height.
     */
    private var dialogHeight: Int = 0

    internal var filterLayoutList: MutableList<FilterLayoutBean> = mutableListOf()
    /**
     * The adapter is built lazily around this exact list object, so initData and resetView change
     * the list in place. A new list assigned to filterLayoutList would not reach the adapter.
     */
    internal val filterCommonAdapter: FilterCommonAdapter by lazy { FilterCommonAdapter(filterLayoutList) }
    internal var filterLayoutList2: MutableList<FilterLayoutBean> = mutableListOf()
    internal val filterCommonAdapter2: FilterCommonAdapter by lazy { FilterCommonAdapter(filterLayoutList2) }
    internal var filterConfirmListener: FilterConfirmInterface? = null
    internal var filterResetListener: FilterResetInterface? = null
    internal var showScenario: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // DialogFragment creates the dialog before the view, so the window settings below apply to
        // that existing dialog.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.apply {
            this.decorView.setPadding(0, 0, 0, 0)
            attributes.apply {
                // addFlags, clearFlags and setBackgroundDrawable are Window methods, so in this
                // block they act on the window, while width, height and gravity set the layout
                // params. With FLAG_NOT_FOCUSABLE the window takes no key focus, which also lets
                // touches outside it reach the windows behind. Clearing FLAG_DIM_BEHIND means
                // nothing behind is dimmed.
                addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = dialogHeight
                gravity = Gravity.BOTTOM
                setBackgroundDrawable(ColorDrawable(0xffffffff.toInt()))
            }
        }
        return inflater.inflate(R.layout.dialog_filter, null)
    }

    override fun onStart() {
        super.onStart()
        // DialogFragment.onStart shows the dialog, so a fragment that restarts while it is meant
        // to be hidden hides it again at once.
        if (!showDialog) {
            dialog?.hide()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initData runs before the adapters are attached, so the first layout already sees every
        // section row.
        initData()
        requireView().findViewById<TextView>(R.id.reset_tv).setOnClickListener(DialogConfirmClickListener(this))
        requireView().findViewById<TextView>(R.id.confirm_tv)
                .setOnClickListener(DialogCancelClickListener(this))
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot
        // serve two RecyclerViews.
        val filterRv = requireView().findViewById<RecyclerView>(R.id.filter_recycler)
        val layoutManager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        filterRv.layoutManager = layoutManager
        filterRv.adapter = filterCommonAdapter
        val filterRv2 = requireView().findViewById<RecyclerView>(R.id.filter_recycler2)
        val layoutManager2 = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        filterRv2.layoutManager = layoutManager2
        filterRv2.adapter = filterCommonAdapter2
    }

    /**
     * Rebuilds both section lists with empty items. The order of the adds fixes each section's
     * adapter position: for example, type 5 is added sixth, so it sits at position 5 in
     * filterCommonAdapter, which setShowScenario relies on.
     */
    private fun initData() {
        filterLayoutList.clear()
        filterLayoutList2.clear()
        filterLayoutList2.add(FilterLayoutBean(6, mutableListOf(), null))
        filterLayoutList2.add(FilterLayoutBean(7, mutableListOf(), null))
        filterLayoutList.add(FilterLayoutBean(1, mutableListOf(), null))
        filterLayoutList.add(FilterLayoutBean(2, mutableListOf(), null))
        filterLayoutList.add(FilterLayoutBean(8, mutableListOf(), null))
        filterLayoutList.add(FilterLayoutBean(3, mutableListOf(), null))
        filterLayoutList.add(FilterLayoutBean(4, mutableListOf(), null))
        filterLayoutList.add(FilterLayoutBean(5, mutableListOf(), null))
    }

    fun setDefaultSubjectId(id: String) {
        defaultSubjectId = id
    }

    fun setDefaultScenarioId(id: String) {
        defaultScenarioId = id
    }

    fun setDefaultStageId(id: String) {
        defaultStageId = id
    }

    fun setDefaultExamScope(id: String) {
        defaultExamScope = id
    }

    fun setDefaultGradeId(id: String) {
        defaultGradeId = id
    }

    fun setDefaultProvinceId(id: String) {
        defaultProvinceId = id
    }

    fun setDefaultResourceTypeId(id: String) {
        defaultResourceTypeId = id
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadAlbumOtherFilter() {
        // Earlier observers are removed first, so repeated calls, such as the reload in resetView,
        // do not attach a second ScenarioFilterObserver to the same LiveData.
        commonViewModel?.multipleFilterList?.removeObservers(this)
        commonViewModel?.multipleFilterList?.observe(this, ScenarioFilterObserver(this))
        // The request is made only after loadFilterData has set viewModel. extraInfo goes in as
        // the album type and subjectId as the stage.
        viewModel?.let {
            commonViewModel?.getAlbumFilters(
                albumTypeId = it.extraInfo,
                stageId = it.subjectId
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadAlbumTypes() {
        commonViewModel?.filterList?.observe(this, TypeThreeFilterObserver(this))
        commonViewModel?.getFilterList(flag = true)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadCommercialLevel() {
        commonViewModel?.filterOptions?.observe(this,
            SubjectFilterObserver(this)
        )
        commonViewModel?.getFilterOptionList(status = true, flag = true)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadDocOtherFilter() {
        commonViewModel?.multipleFilterOptions?.removeObservers(this)
        commonViewModel?.multipleFilterOptions?.observe(this,
            ExamScopeFilterObserver(this)
        )
        // The keys are filled from the PageStateViewModel fields as mapped below. If viewModel is
        // null, an empty map is sent.
        commonViewModel?.getMultipleFilters(
            mutableMapOf<String, String>().apply {
                viewModel?.let {
                    put("documentListStyle", it.year)
                    put("resourceTypeId", it.grade)
                    put("scenarioId", it.stage)
                    put("subjectId", it.paperId)
                    put("stageId", it.subjectId)
                }
            }
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadDocScenarioFilter() {
        commonViewModel?.filterListByParams?.removeObservers(this)
        commonViewModel?.filterListByParams?.observe(this,
            ScenarioFilterObserver2(this)
        )
        // Uses the same mapping as loadDocOtherFilter without scenarioId, and passes true as the
        // second argument.
        commonViewModel?.getFilterListByParams(
            mutableMapOf<String, String>().apply {
                viewModel?.let {
                    put("documentListStyle", it.year)
                    put("resourceTypeId", it.grade)
                    put("stageId", it.subjectId)
                    put("subjectId", it.paperId)
                }
            }, true
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadDocTypeFilter() {
        commonViewModel?.filterListWithFlag?.removeObservers(this)
        commonViewModel?.filterListWithFlag?.observe(this,
            ResourceTypeFilterObserver(this)
        )
        commonViewModel?.getFilterOptions(true)
    }


    /**
     * Unlike the other loaders this one is not private, so other classes in the module can request
     * the department list again. As in the other reloads, old observers are removed first.
     */
    internal fun loadStageFilter() {
        commonViewModel?.departmentList?.removeObservers(this)
        commonViewModel?.departmentList?.observe(this,
            StageFilterObserver(this)
        )
        commonViewModel?.getDepartments(status = true, flag = true)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadYears() {
        commonViewModel?.filterListFor?.observe(this,
            FilterListObserver(this)
        )
        commonViewModel?.getFilters(flag = true)
    }

    /**
     * Only hides the window. The fragment, its views and its section data stay attached, so
     * showInstance can show them again without a new transaction.
     */
    fun hideDialog() {
        dialog?.hide()
        showDialog = false
    }

    /**
     * In each affected section, selection returns to the item whose id is "0". For example, items
     * with ids "0", "3" and "7" end with only "0" selected.
     */
    fun resetView() {
        viewModel?.resetGradeAndStage()
        defaultProvinceId = "0"
        defaultExamScope = "0"
        defaultResourceTypeId = "0"
        defaultScenarioId = "0"
        defaultStageId = "0"
        defaultGradeId = "0"
        defaultSubjectId = "0"
        // In the first list only sections of types 8, 6, 4 and 5 are changed, and other types keep
        // their selection. Items are cast by section type, so they must be FilterBean for types 8,
        // 4 and 5 and MultipleFilterBean for type 6.
        filterLayoutList.forEach {
            it.items?.let { list ->
                list.forEach { bean ->
                    when (it.type) {
                        8 -> {
                            (bean as FilterBean).selected =
                                bean.id == "0"
                        }
                        6 -> {
                            (bean as MultipleFilterBean).params[0].params.forEach { item ->
                                item.selected = item.id == "0"
                            }
                        }
                        4 -> {
                            (bean as FilterBean).selected =
                                bean.id == "0"
                        }
                        5 -> {
                            (bean as FilterBean).selected =
                                bean.id == "0"
                        }
                    }
                }
            }
        }
        // Every item in the second list is treated as a MultipleFilterBean that must hold at least
        // one params group. Only that first group's selection is reset.
        filterLayoutList2.forEach {
            it.items?.let { list ->
                list.forEach { bean ->
                    (bean as MultipleFilterBean).params[0].params.forEach { item ->
                        item.selected = item.id == "0"
                    }
                }
            }
        }
        // For the "other" type, the PageStateViewModel fields are cleared too and album filters are
        // requested again with those cleared values.
        when (arguments?.getString(filterTypeKey)) {
            otherFilterType -> {
                viewModel?.subjectId = "0"
                viewModel?.paperId = "0"
                viewModel?.stage = "0"
                viewModel?.grade = "0"
                defaultProvinceId = "0"
                defaultResourceTypeId = "0"
                defaultScenarioId = "0"
                defaultStageId = "0"
                defaultGradeId = "0"
                defaultSubjectId = "0"
                loadAlbumOtherFilter()
            }
        }
        // Both adapters are fully refreshed, because selections changed across many rows.
        filterCommonAdapter.notifyDataSetChanged()
        filterCommonAdapter2.notifyDataSetChanged()
    }

    fun setFilterConfirmListener(listener: FilterConfirmInterface) {
        this.filterConfirmListener = listener
    }

    fun setFilterResetListener(listener: FilterResetInterface) {
        this.filterResetListener = listener
    }

    fun setDialogHeight(height: Int) {
        dialogHeight = height
        // Writing the same attributes object back through the setter makes an existing window
        // apply the new height. Before the dialog exists, only dialogHeight is stored for
        // onCreateView.
        dialog?.window?.attributes?.height = dialogHeight
        dialog?.window?.attributes = dialog?.window?.attributes
    }

    fun setShowScenario(show: Boolean) {
        showScenario = show
        // Hiding clears the type 5 items and refreshes position 5, where initData placed that
        // section. Passing true later does not refill those items.
        if (!show) {
            filterLayoutList.forEach {
                if (it.type.equals(5)) {
                    it.items?.clear()
                }
            }
            filterCommonAdapter.notifyItemChanged(5)
        }
    }

    fun setFilterItemClickListener(listener: FilterSelectListener) {
        // One wrapper is shared by both adapters, so item clicks from either list reach the same
        // listener, which the wrapper gets together with this fragment.
        val chainedFilterSelectListener = ChainedFilterSelectListener(this, listener)
        filterCommonAdapter.setFilterItemClickListener(chainedFilterSelectListener)
        filterCommonAdapter2.setFilterItemClickListener(chainedFilterSelectListener)
    }

    private fun showInstance(manager: FragmentManager, tag: String?) {
        // A fragment that is already added owns a dialog, so the dialog is shown again and its
        // scroll view is moved back to the top. Otherwise show commits a transaction that adds the
        // fragment.
        if (isAdded) {
            dialog?.let {
                it.show()
                it.findViewById<NestedScrollView>(R.id.filter_nsv).apply {
                    scrollTo(0, 0)
                    smoothScrollTo(0, 0)
                }
                showDialog = true
            }
        } else {
            show(manager, tag)
            // show commits asynchronously, so the flag is set before onStart runs, and onStart
            // does not hide the new dialog.
            showDialog = true
        }
    }

    /**
     * Toggles the panel: it hides when showDialog is true, and otherwise shows the dialog or adds
     * the fragment.
     */
    fun switchShow(manager: FragmentManager, tag: String?) {
        if (showDialog) {
            hideDialog()
        } else {
            showInstance(manager, tag)
        }
    }

    /**
     * This must run before any loading or reset, since every load is skipped while commonViewModel
     * is null. PageStateViewModel is scoped to the activity, so its values are shared with other
     * users of that activity.
     */
    fun loadFilterData(activity: FragmentActivity, model: MainDataViewModel) {
        commonViewModel = model
        viewModel = ViewModelProviders.of(activity).get(PageStateViewModel::class.java)
        // Document mode loads three filter sets, and other mode loads stages and album filters.
        // With no filter_type argument neither branch runs, so only the view models are set.
        when (arguments?.getString(filterTypeKey)) {
            documentFilterType -> {
                loadDocTypeFilter()
                loadDocScenarioFilter()
                loadDocOtherFilter()
            }
            otherFilterType -> {
                loadStageFilter()
                loadAlbumOtherFilter()
            }
        }
    }

    companion object {
        private const val filterTypeKey: String = "filter_type"
        private const val documentFilterType: String = "document"
        private const val otherFilterType: String = "other"
        /**
         * The two factories differ only in the filter_type stored in the arguments, which
         * loadFilterData and resetView read to choose their branches.
         */
        fun newDocumentInstance(): FilterDialogFragment {
            val args = Bundle()
            args.putString(filterTypeKey, documentFilterType)
            val fragment = FilterDialogFragment()
            fragment.arguments = args
            return fragment
        }

        fun newOtherInstance(): FilterDialogFragment {
            val args = Bundle()
            args.putString(filterTypeKey, otherFilterType)
            val fragment = FilterDialogFragment()
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * setFilterConfirmListener stores this callback, and setFilterResetListener stores
     * FilterResetInterface below in the same way.
     */
    interface FilterConfirmInterface {
        fun onConfirm()
    }

    interface FilterResetInterface {
        fun onReset()
    }

}
