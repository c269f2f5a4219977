/*
 * Dialog that lets the user pick one department and one subject from two three-column grids and
 * hands both ids and names to an OnSureInterface. The two lists passed to the constructor are the
 * adapters' own data and are changed in place. Picking a department clears the subject choice and
 * asks MainDataViewModel for that department's subjects, whose subjectList LiveData then refills
 * the subject grid. The selected fields are rewritten whenever a selected row is bound or tapped,
 * and the Sure button reads them.
 */
package com.callalio.page.common

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.base.BaseDialogFragment
import com.callalio.bean.DepartmentBean
import com.callalio.bean.SubjectBean
import com.callalio.util.showToast
import com.callalio.viewmodel.MainDataViewModel
import kotlinx.android.synthetic.main.dialog_user_setting.view.*

/**
 * @describe：配置个人信息学段学科
 */
class UserSettingDialog(private val departmentsList: MutableList<DepartmentBean> = mutableListOf(),
                        private val subjectsList: MutableList<SubjectBean> = mutableListOf()) : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system re-creates a shown dialog with the no-argument constructor, so without its
        // lists and onSureInterface: that copy closes.
        if (savedInstanceState != null) dismiss()
    }


    /**
     * 通用ViewModel
     */
    private val commonViewModel by lazy { ViewModelProviders.of(this).get(MainDataViewModel::class.java) }


    // Receiver of the confirmed choice; if it is never set, Sure still closes the dialog but
    // reports nothing.
    private var onSureInterface: OnSureInterface? = null
    // Ids of the current choices; 0 means nothing chosen, and Sure accepts only values above 0.
    private var selectedDepartmentId: Int = 0
    private var selectedSubjectId: Int = 0
    // Adapter positions of the current choices; -1 means nothing chosen yet.
    private var selectedDepartmentPosition: Int = -1
    private var selectedSubjectPosition: Int = -1
    // Names sent with the ids on Sure; the subject name is reset to empty when the department
    // changes.
    private var selectedDepartmentName = ""
    private var selectedSubjectName = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_user_setting, container)
        initData(view)
        return view
    }

    /**
     * 学段适配器
     */
    private val departmentAdapter by lazy {
        // Both adapters bind the same row layout and are backed directly by the constructor lists,
        // so edits to those lists show once a notify call is made.
        object : BaseQuickAdapter<DepartmentBean, BaseViewHolder>(R.layout.item_user_setting, departmentsList) {

            /**
             * Binding a selected row also records its position, id and name, so the fields follow
             * whichever row was last bound as selected.
             */
            override fun convert(helper: BaseViewHolder, item: DepartmentBean?) {
                item?.let { department ->
                    val item = helper.itemView
                    item.findViewById<TextView>(R.id.item_content).text = department.name
                    if (department.selected) {//已选择
                        selectedDepartmentPosition = helper.layoutPosition
                        selectedDepartmentId = department.id
                        selectedDepartmentName = department.name
                        item.findViewById<TextView>(R.id.item_content).setBackgroundResource(R.drawable.shape_bg_f7931e)
                        item.findViewById<TextView>(R.id.item_content).setTextColor(mContext.resources.getColor(R.color.white))
                        // A selected row gets no click listener, so tapping it again changes
                        // nothing.
                        item.setOnClickListener(null)
                    } else {//未选择
                        item.findViewById<TextView>(R.id.item_content).setBackgroundResource(R.drawable.shape_bg_user_setting)
                        item.findViewById<TextView>(R.id.item_content).setTextColor(mContext.resources.getColor(R.color.common33))
                        item.setOnClickListener {
                            DataAutoTrackHelper.trackViewOnClick(it)
                            // With position -1 getItem gives null, so the first pick unselects
                            // nothing. Example: rows 0 to 2 with row 1 chosen; tapping row 2
                            // unselects row 1, selects row 2, rebinds both rows and stores
                            // position 2.
                            getItem(selectedDepartmentPosition)?.let { bean ->
                                bean.selected = false
                            }
                            department.selected = true
                            notifyItemChanged(selectedDepartmentPosition)
                            notifyItemChanged(helper.layoutPosition)
                            selectedDepartmentPosition = helper.layoutPosition
                            selectedDepartmentId = department.id
                            selectedDepartmentName = department.name
                            // A new department makes the old subject invalid, so the subject
                            // fields and every subject flag are cleared and the grid redrawn
                            // before the new list arrives.
                            selectedSubjectId = 0
                            selectedSubjectName = ""
                            selectedSubjectPosition = -1
                            subjectsList.forEach { subjectBean -> subjectBean.selected = false }
                            subjectAdapter.notifyDataSetChanged()
                            // The answer comes back through the subjectList observer registered in
                            // initData.
                            commonViewModel.getSubjects(selectedDepartmentId,false)
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))//使背景底层透明
        // Full screen width, with height following the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * 学科适配器
     */
    private val subjectAdapter by lazy {
        object : BaseQuickAdapter<SubjectBean, BaseViewHolder>(R.layout.item_user_setting, subjectsList) {

            override fun convert(helper: BaseViewHolder, item: SubjectBean?) {
                item?.let { subject ->
                    val item = helper.itemView
                    item.findViewById<TextView>(R.id.item_content).text = subject.name
                    if (subject.selected) {//已选择
                        selectedSubjectPosition = helper.layoutPosition
                        selectedSubjectId = subject.id
                        selectedSubjectName = subject.name
                        item.findViewById<TextView>(R.id.item_content).setBackgroundResource(R.drawable.shape_bg_f7931e)
                        item.findViewById<TextView>(R.id.item_content).setTextColor(mContext.resources.getColor(R.color.white))
                        item.setOnClickListener(null)
                    } else {//未选择
                        item.findViewById<TextView>(R.id.item_content).setBackgroundResource(R.drawable.shape_bg_user_setting)
                        item.findViewById<TextView>(R.id.item_content).setTextColor(mContext.resources.getColor(R.color.common33))
                        item.setOnClickListener {
                            DataAutoTrackHelper.trackViewOnClick(it)
                            // Same swap as for departments, except only the subject fields change
                            // and nothing is fetched.
                            getItem(selectedSubjectPosition)?.let { bean ->
                                bean.selected = false
                            }
                            subject.selected = true
                            notifyItemChanged(selectedSubjectPosition)
                            notifyItemChanged(helper.layoutPosition)
                            selectedSubjectPosition = helper.layoutPosition
                            selectedSubjectId = subject.id
                            selectedSubjectName = subject.name
                        }
                    }
                }
            }
        }
    }

    // Must be called before Sure is tapped for the choice to be delivered.
    fun setOnSureInterface(onSureInterface: OnSureInterface) {
        this.onSureInterface = onSureInterface
    }

    private fun initData(rootView: View) {
        commonViewModel.apply {
            // Observes with the dialog as lifecycle owner, so updates stop once the dialog is
            // destroyed; failed results leave the grid unchanged.
            subjectList.observe(this@UserSettingDialog, Observer {
                if (it.isSuccess)
                    it.data?.let { subjectList ->
                        subjectsList.clear()
                        subjectsList.addAll(subjectList)
                        subjectsList.forEach { subjectBean ->
                            subjectBean.selected = (subjectBean.id == selectedSubjectId)
                        }
                        subjectAdapter.notifyDataSetChanged()
                    }
            })
        }

        // Seeds the subject id and name from the incoming list before any row is bound; if several
        // are flagged, the last one wins.
        subjectsList.forEach {
            if (it.selected) {
                selectedSubjectId=it.id
                selectedSubjectName=it.name
            }
        }

        // Both grids show three items per row.
        rootView.department_recycler.layoutManager = GridLayoutManager(context, 3)
        rootView.department_recycler.adapter = departmentAdapter
        rootView.subject_recycler.layoutManager = GridLayoutManager(context, 3)
        rootView.subject_recycler.adapter = subjectAdapter
        rootView.sure.setOnClickListener {
            DataAutoTrackHelper.trackViewOnClick(it)
            // Both choices are required; with either id still 0 a toast asks the user to choose
            // and the dialog stays open.
            if (selectedDepartmentId > 0 && selectedSubjectId > 0) {
                onSureInterface?.onSure(selectedDepartmentId, selectedDepartmentName, selectedSubjectId, selectedSubjectName)
                dismiss()
            } else {
                showToast("请选择学段学科")
            }
        }
    }

    // Callback that receives the chosen department and subject ids and names when Sure succeeds.
    interface OnSureInterface {
        fun onSure(departmentId: Int, departmentName: String, subjectId: Int, subjectName: String)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
