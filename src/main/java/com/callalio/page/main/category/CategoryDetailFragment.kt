/*
 * Shows the subjects of one stage in a vertical list and, beside it, rows of detail data for the
 * selected subject. loadData asks the view model for subjects, and subjectListSubscribe stores
 * them. refreshSelectedSubject then marks one subject as selected. Binding that row in
 * subjectAdapter requests studying-phase data, which categoryDetailSubscribe turns into rows for
 * categoryDetailAdapter. A local broadcast about changed user settings runs the selection again.
 * selectedPosition and selectedSubjectId are written by the subject adapter and read by the detail
 * observer.
 */
package com.callalio.page.main.category

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.bean.CategoryEntrance
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.StudyingPhase
import com.callalio.bean.SubjectBean
import com.callalio.bean.UserSettingBean
import com.callalio.util.Constants
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.viewmodel.MainDataViewModel
import kotlinx.android.synthetic.main.fragment_category_detail.*
import kotlinx.android.synthetic.main.item_category_subject.view.*

class CategoryDetailFragment : BaseFragment() {
    private val commonViewModel: MainDataViewModel by lazy {
        ViewModelProviders.of(this).get(MainDataViewModel::class.java)
    }
    // Read from the Bundle built by newInstance. If there are no arguments, the cast of null to
    // Int throws on first access. If there are arguments but no key, the value is 0.
    private val stageId by lazy { arguments?.getInt("stageId") as Int }
    private val subjectsList = mutableListOf<SubjectBean>()
    private val categoryDetailList = mutableListOf<MultiItemEntity>()
    // Adapter position and id of the highlighted subject. They are set when the selected row is
    // bound or clicked, and the id is passed on to categoryDetailAdapter.
    private var selectedPosition: Int = 0
    private var selectedSubjectId: Int = 0
    private val categoryDetailAdapter: CategoryDetailAdapter by lazy { CategoryDetailAdapter(categoryDetailList) }

    private val subjectAdapter by lazy {
        object :
            BaseQuickAdapter<SubjectBean, BaseViewHolder>(R.layout.item_category_subject, subjectsList) {
            /**
             * Binding has a side effect. Every bind of a selected row records its position and id
             * and requests studying-phase data. So the full rebind from refreshSelectedSubject is
             * what starts loading the detail rows.
             */
            override fun convert(helper: BaseViewHolder, item: SubjectBean?) {
                item?.run {
                    val itemView = helper.itemView
                    itemView.subject_name.text = name
                    if (selected) {
                        selectedPosition = helper.layoutPosition
                        selectedSubjectId = item.id
                        itemView.subject_layout.setBackgroundResource(R.color.white)
                        itemView.subject_name.setTextColor(
                            itemView.resources.getColor(
                                R.color.c_fe4509
                            )
                        )
                        itemView.subject_name.setTextSize(15F)
                        itemView.subject_name.typeface = Typeface.DEFAULT_BOLD
                        // Rows are recycled, so the click listener set on an unselected row must
                        // be removed here. Tapping the current subject then does nothing.
                        itemView.setOnClickListener(null)

                        commonViewModel.getStudyingPhase(mutableMapOf<String, String>().apply {
                            put(
                                "subjectId",
                                "$selectedSubjectId"
                            )
                            put("stageId", "$stageId")
                        })
                    } else {
                        itemView.subject_layout.setBackgroundResource(R.color.c_f5f5f5)
                        itemView.subject_name.setTextColor(itemView.resources.getColor(R.color.common33))
                        itemView.subject_name.setTextSize(13F)
                        itemView.subject_name.typeface = Typeface.DEFAULT
                        itemView.setOnClickListener {
                            // The old row's flag is cleared before the new one is set, and both
                            // positions are rebound so convert restyles them. Example: subject 2
                            // is selected and subject 5 is tapped. Item 2 becomes false, item 5
                            // becomes true, rows 2 and 5 are redrawn, and selectedPosition becomes
                            // 5.
                            getItem(selectedPosition)?.selected = false
                            selected = true
                            notifyItemChanged(selectedPosition)
                            notifyItemChanged(helper.layoutPosition)
                            selectedPosition = helper.layoutPosition
                            selectedSubjectId = item.id

                            // Requests data right away for the tapped subject. The rebind of the
                            // newly selected row also reaches the request in the selected branch.
                            commonViewModel.getStudyingPhase(mutableMapOf<String, String>().apply {
                                put(
                                    "subjectId",
                                    "$selectedSubjectId"
                                )
                                put("stageId", "$stageId")
                            })
                        }
                    }
                }

            }
        }
    }
    private var isFragmentVisible: Boolean = false

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_category_detail
    }

    companion object {
        /**
         * Only this factory stores stageId in the arguments that the lazy stageId reads.
         */
        fun newInstance(stageId: Int) =
            CategoryDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("stageId", stageId)
                }
            }
    }

    // Registered in initData and unregistered in onDestroy. Only the user-setting change action is
    // handled; other actions are ignored.
    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let {
                    when (it.action) {
                        "com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET" -> {
                            refreshSelectedSubject()
                        }
                    }
                }
            }
        }
    }

    // Selects the subject saved in the user settings, otherwise the last subject
    private fun refreshSelectedSubject() {
        // A missing or empty cached string skips parsing and falls through to the branch that
        // selects the last subject.
        val userSettingJson =
            CacheUtils.getString("user_setting")
        val userSetting = if (!TextUtils.isEmpty(userSettingJson)) {
            val type = object : TypeToken<UserSettingBean>() {}.type
            JsonUtil.fromJson<UserSettingBean>(
                userSettingJson,
                type
            )
        } else {
            null
        }
        userSetting?.apply {
            var isContainSubject = false
            // Every flag is reset first, so at most one subject matching the saved id stays
            // selected. Example: ids [3, 7, 9] with saved id 7 select 7, while saved id 12 selects
            // 9.
            subjectsList.forEach { subject ->
                subject.selected = false
                if (subject.id == subjectId) {
                    subject.selected = true
                    isContainSubject = true
                }
            }
            if (!isContainSubject) {
                if (subjectsList.isNotEmpty()) {
                    subjectsList.last().selected = true
                }
            }
            // Rebinding all rows lets convert find the selected one and request its detail data.
            subjectAdapter.notifyDataSetChanged()
        } ?: run {
            if (subjectsList.isNotEmpty()) {
                subjectsList.forEach { subject ->
                    subject.selected = false
                }
                subjectsList.last().selected = true
            }
            subjectAdapter.notifyDataSetChanged()
        }
    }

    private val categoryDetailSubscribe = object : Observer<RetrofitBaseBean<StudyingPhase>> {
        override fun onChanged(bean: RetrofitBaseBean<StudyingPhase>) {
            // The loading indicator is hidden for every response, including failures. On failure
            // the existing rows stay as they are.
            hideLoading()
            bean.apply {
                if (isSuccess) {
                    data?.run {
                        category_detail_recycler.smoothScrollToPosition(0)
                        categoryDetailList.run { if (size > 0) clear() }
                        var bannerAvailable = false
                        // A banner counts when its link targetType is in Constants.targetTypeList
                        // and its platforms list is null or contains 4. One such banner is enough.
                        banner?.forEach {
                            if (Constants.targetTypeList.contains(it.link?.targetType) && (it.platforms == null || it.platforms!!.contains(
                                    4
                                ))
                            ) {
                                bannerAvailable = true
                            }
                        }
                        // The whole StudyingPhase object becomes the first row, but only in
                        // portrait orientation and only when some banner counts.
                        if (bannerAvailable && requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            categoryDetailList.add(this)
                        }
                        // One CategoryEntrance row is always added, followed by every floor.
                        // Example: in portrait, with a counting banner and 3 floors, there are 5
                        // rows; in landscape there are 4.
                        categoryDetailList.add(CategoryEntrance())
                        floors?.let {
                            categoryDetailList.addAll(it)
                        }
                        categoryDetailAdapter.apply {
                            // The adapter receives the subject id as it was when this response
                            // arrived.
                            setStageAndSubjectId(
                                this@CategoryDetailFragment.stageId,
                                selectedSubjectId
                            )
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    private val subjectListSubscribe = object : Observer<RetrofitBaseBean<List<SubjectBean>>> {
        override fun onChanged(bean: RetrofitBaseBean<List<SubjectBean>>) {
            bean.apply {
                // On success with a non-empty list, the indicator stays up.
                // categoryDetailSubscribe hides it once the detail request triggered by the new
                // selection answers.
                if (!isSuccess || data.isNullOrEmpty()) {
                    hideLoading()
                }
                if (isSuccess) {
                    // A successful but empty list still clears the old subjects, so nothing is
                    // selected afterwards.
                    data?.let {
                        subjectsList.run {
                            clear()
                            addAll(it)
                        }
                        refreshSelectedSubject()
                    }
                }
            }
        }
    }

    override fun initData() {
        context?.apply {
            // The application context is used here and in onDestroy so that registration and
            // unregistration go through the same manager instance.
            LocalBroadcastManager.getInstance(applicationContext)
                .registerReceiver(receiver, IntentFilter().apply {
                    addAction("com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET")
                })
        }
        commonViewModel.apply {
            // Both observers are bound to the fragment's lifecycle, so they stop receiving updates
            // after the fragment is destroyed.
            subjectList.observe(this@CategoryDetailFragment, subjectListSubscribe)
            studyingPhase.observe(this@CategoryDetailFragment, categoryDetailSubscribe)
        }
        category_directory.run {
            layoutManager = LinearLayoutManager(this@CategoryDetailFragment.context).apply { orientation = LinearLayoutManager.VERTICAL }
            adapter = subjectAdapter
        }
        // The detail list keeps the default vertical layout. Rows are added only by
        // categoryDetailSubscribe.
        category_detail_recycler.apply {
            layoutManager = LinearLayoutManager(this@CategoryDetailFragment.context)
            adapter = categoryDetailAdapter
        }
    }

    override fun onDestroy() {
        // Unregistering here matches the registration in initData. Without it, the receiver would
        // keep the destroyed fragment alive.
        context?.apply {
            LocalBroadcastManager.getInstance(applicationContext)
                .unregisterReceiver(receiver)
        }
        super.onDestroy()
    }

    override fun initListeners() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun loadData() {
        // Subjects are fetched only while the list is empty, so repeated calls after a successful
        // load do nothing. The indicator appears only when the fragment is marked visible.
        if (subjectsList.isEmpty()) {
            if (isFragmentVisible) {
                showLoading()
            }
            commonViewModel.getSubjects(stageId, false)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Stores the visibility flag that loadData checks before showing the loading indicator.
        this.isFragmentVisible = isVisibleToUser
        if (isVisibleToUser) {
            // The ?. skips the scroll while the view does not exist yet. Otherwise each time the
            // fragment becomes visible, the detail list returns to its top.
            category_detail_recycler?.smoothScrollToPosition(0)
        }
    }
}
