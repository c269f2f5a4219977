/*
 * Lets the user pick a stage, a subject and a textbook version from three grids and saves them as
 * a user setting. The choices cached under "user_setting" set the starting ids. Each list that
 * arrives from MainDataViewModel marks as selected the item whose id matches. Each adapter's
 * convert records the id, name and position of the selected row it binds, and its click listener
 * moves the selection; picking a stage or subject clears the choices below it. The confirm button
 * needs all three ids to be non-zero before it sends a new UserSettingBean to UserCenterViewModel,
 * and the result shows a toast and, on success, closes the screen.
 */
package com.callalio.page.main.mine

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.DepartmentBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SubjectBean
import com.callalio.bean.TextBookBean
import com.callalio.bean.TextBookVersionBean
import com.callalio.bean.UserSettingBean
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.showToast
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_mine_preference.*
import kotlinx.android.synthetic.main.item_user_setting.view.*

class MinePreferenceActivity : BaseActivity() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_mine_preference
    }

    // Ids of the current choices, where 0 means nothing is chosen; the confirm button will not
    // save while any of them is 0. They are set from the cache in initData and by convert when a
    // selected row is bound.
    var stageId = 0
    var subjectId = 0
    var textBookId = 0
    lateinit var userSetting: UserSettingBean

    // -1 means no item of the list is selected
    internal var selectedDepartmentPosition = -1
    internal var selectedSubjectPosition = -1
    internal var selectedTextBookPosition = -1
    // Names kept next to the ids for the saved setting. textBookVolume holds a version's name when
    // it comes from a bound row, and the cached volume otherwise.
    var stageName = ""
    var subjectName = ""
    internal var textBookVolume = ""
    // Backing lists passed to the adapters. The observers replace their content in place, so each
    // adapter keeps working on the same list instance.
    internal val departmentsList = mutableListOf<DepartmentBean>()
    internal val subjectsList = mutableListOf<SubjectBean>()
    internal val textBooksList = mutableListOf<TextBookVersionBean>()
    // Both view models are created on first use and scoped to this activity.
    internal val commonViewModel by lazy {
        ViewModelProviders.of(this)[MainDataViewModel::class.java]
    }
    val userViewModel by lazy {
        ViewModelProviders.of(this)[UserCenterViewModel::class.java]
    }

    internal val departmentAdapter by lazy {
        object : BaseQuickAdapter<DepartmentBean, BaseViewHolder>(
            R.layout.item_user_setting,
            departmentsList
        ) {
            /**
             * Binding also tracks the selection. A selected item writes its position, id and name
             * into the activity's fields, gets the highlighted style and loses its click listener,
             * so tapping the current choice does nothing. Any other item gets the plain style and
             * a listener that selects it.
             */
            override fun convert(helper: BaseViewHolder, item: DepartmentBean?) {
                if (item != null) {
                    with(helper.itemView) {
                        item_content.text = item.name
                        if (item.selected) {
                            selectedDepartmentPosition = helper.layoutPosition
                            stageId = item.id
                            stageName = item.name
                            item_content.setBackgroundResource(R.drawable.shape_bg_f7931e)
                            item_content.setTextColor(mContext.resources.getColor(R.color.white))
                            setOnClickListener(null)
                        } else {
                            item_content.setBackgroundResource(R.drawable.shape_bg_user_setting)
                            item_content.setTextColor(mContext.resources.getColor(R.color.common33))
                            setOnClickListener(
                                DepartmentSelectClickListener(
                                    item,
                                    helper
                                )
                            )
                        }
                    }
                }
            }

            /**
             * Moves the stage selection to the tapped row and resets the subject and textbook
             * choices that depended on the old stage.
             */
            private inner class DepartmentSelectClickListener(
                val bean: DepartmentBean,
                val helper: BaseViewHolder
            ) : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Clears the current selection, if there is one.
                    if (selectedDepartmentPosition >= 0) {
                        // layoutPosition is used directly as an index into departmentsList, so
                        // adapter positions and list indices must line up.
                        departmentsList[selectedDepartmentPosition].selected = false
                        notifyItemChanged(selectedDepartmentPosition)
                    }
                    // stageId is not set here. It changes when notifyItemChanged rebinds this row
                    // and convert sees the item as selected.
                    selectedDepartmentPosition = helper.layoutPosition
                    bean.selected = true
                    notifyItemChanged(helper.layoutPosition)
                    // A new stage makes the subject and textbook choices invalid, so both are
                    // cleared before the subjects of the tapped stage are requested.
                    selectedSubjectPosition = -1
                    subjectId = 0
                    selectedTextBookPosition = -1
                    textBookId = 0
                    commonViewModel.getSubjects(bean.id, false)
                    // subjectId was just reset to 0, so this branch is not taken: the textbook
                    // grid is hidden and emptied by posting an empty result.
                    if (stageId > 0 && subjectId > 0) {
                        textbook_layout.visibility = View.VISIBLE
                        loadTextbooks()
                    } else {
                        textbook_layout.visibility = View.GONE
                        commonViewModel.textbookVersionList.postValue(RetrofitBaseBean(true, null, mutableListOf()))
                    }
                }
            }

        }
    }

    internal val subjectAdapter by lazy {
        object : BaseQuickAdapter<SubjectBean, BaseViewHolder>(
            R.layout.item_user_setting,
            subjectsList
        ) {
            /**
             * Same pattern as the stage grid: a selected row stores its position, subjectId and
             * subjectName when bound.
             */
            override fun convert(helper: BaseViewHolder, item: SubjectBean?) {
                if (item != null) {
                    with(helper.itemView) {
                        item_content.text = item.name
                        if (item.selected) {
                            selectedSubjectPosition = helper.layoutPosition
                            subjectId = item.id
                            subjectName = item.name
                            item_content.setBackgroundResource(R.drawable.shape_bg_f7931e)
                            item_content.setTextColor(mContext.resources.getColor(R.color.white))
                            setOnClickListener(null)
                        } else {
                            item_content.setBackgroundResource(R.drawable.shape_bg_user_setting)
                            item_content.setTextColor(mContext.resources.getColor(R.color.common33))
                            setOnClickListener(SubjectItemClickListener2(item, helper))
                        }
                    }
                }
            }

            private inner class SubjectItemClickListener2(
                val bean: SubjectBean,
                val helper: BaseViewHolder
            ) : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Clears the current selection, if there is one.
                    if (selectedSubjectPosition >= 0) {
                        subjectsList[selectedSubjectPosition].selected = false
                        notifyItemChanged(selectedSubjectPosition)
                    }
                    selectedSubjectPosition = helper.layoutPosition
                    bean.selected = true
                    notifyItemChanged(helper.layoutPosition)
                    // A new subject clears the textbook choice before the textbook versions are
                    // reloaded.
                    selectedTextBookPosition = -1
                    textBookId = 0
                    // subjectId is taken from the clicked subject; stageId holds the value from
                    // the last bind.
                    subjectId = bean.id
                    // For example, with stage 3 bound and subject 5 tapped, stageId is 3 and
                    // subjectId is 5, so the textbook section shows and loadTextbooks requests the
                    // versions for that pair.
                    if (stageId > 0 && subjectId > 0) {
                        textbook_layout.visibility = View.VISIBLE
                        loadTextbooks()
                    } else {
                        textbook_layout.visibility = View.GONE
                        commonViewModel.textbookVersionList.postValue(RetrofitBaseBean(true, null, mutableListOf()))
                    }
                }
            }
        }
    }

    internal val textBookAdapter by lazy {
        object : BaseQuickAdapter<TextBookVersionBean, BaseViewHolder>(
            R.layout.item_user_setting,
            textBooksList
        ) {
            /**
             * A selected version row stores its position, textBookId, and its name as
             * textBookVolume when bound.
             */
            override fun convert(helper: BaseViewHolder, item: TextBookVersionBean?) {
                if (item != null) {
                    with(helper.itemView) {
                        item_content.text = item.name
                        if (item.selected) {
                            selectedTextBookPosition = helper.layoutPosition
                            textBookId = item.id
                            textBookVolume = item.name
                            item_content.setBackgroundResource(R.drawable.shape_bg_f7931e)
                            item_content.setTextColor(mContext.resources.getColor(R.color.white))
                            setOnClickListener(null)
                        } else {
                            item_content.setBackgroundResource(R.drawable.shape_bg_user_setting)
                            item_content.setTextColor(mContext.resources.getColor(R.color.common33))
                            setOnClickListener(TextBookItemClickListener2(item, helper))
                        }
                    }
                }
            }

            private inner class TextBookItemClickListener2(
                val bean: TextBookVersionBean,
                val helper: BaseViewHolder
            ) : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Clears the current selection, if there is one.
                    if (selectedTextBookPosition >= 0) {
                        textBooksList[selectedTextBookPosition].selected = false
                        notifyItemChanged(selectedTextBookPosition)
                    }
                    // textBookId is updated only when this row is rebound after notifyItemChanged.
                    // No other choice depends on this one, so nothing else is reset.
                    selectedTextBookPosition = helper.layoutPosition
                    bean.selected = true
                    notifyItemChanged(helper.layoutPosition)
                }
            }
        }
    }

    // Requests the stages and the subjects of the current stageId. Textbook versions are loaded
    // only when both the stage and subject ids are non-zero; with stageId 0, for instance, the
    // textbook section stays hidden.
    override fun loadData() {
        commonViewModel.getDepartments(true, false)
        commonViewModel.getSubjects(stageId, false)
        if (stageId > 0 && subjectId > 0) {
            textbook_layout.visibility = View.VISIBLE
            loadTextbooks()
        } else {
            textbook_layout.visibility = View.GONE
        }
    }

    override fun initData() {
        // Restores the last saved choice from the cache. An empty string or a null parse result
        // leaves every id at 0, so nothing is preselected.
        val userSettingStr = CacheUtils.getString("user_setting")
        if (!TextUtils.isEmpty(userSettingStr)) {
            val type = object : TypeToken<UserSettingBean>() {}.type
            val us = JsonUtil.fromJson<UserSettingBean>(userSettingStr, type)
            if (us != null) {
                stageId = us.stageId
                stageName = us.stageName
                subjectId = us.subjectId
                subjectName = us.subjectName
                // A setting without a textbook leaves textBookId at 0, and the confirm button
                // rejects that until a version is picked.
                if (us.textbook != null) {
                    textBookId = us.textbook!!.id
                    textBookVolume = us.textbook!!.volume
                }
            }
        }
        // These observers mark incoming items by comparing their ids with the ids restored above.
        commonViewModel.departmentList.observe(this, com.callalio.page.main.mine.DepartmentListObserver2(this))
        commonViewModel.subjectList.observe(this, com.callalio.page.main.mine.SubjectListObserver2(this))
        commonViewModel.textbookVersionList.observe(this, com.callalio.page.main.mine.TextBookVersionObserver2(this))
        userViewModel.userSettingSaved.observe(this, com.callalio.page.main.mine.UserSettingObserver(this))

        // All three grids use four columns.
        department_recycler.layoutManager = GridLayoutManager(this, 4)
        department_recycler.adapter = departmentAdapter

        subject_recycler.layoutManager = GridLayoutManager(this, 4)
        subject_recycler.adapter = subjectAdapter

        textbook_recycler.layoutManager = GridLayoutManager(this, 4)
        textbook_recycler.adapter = textBookAdapter
    }

    override fun initListeners() {
        // Checks that every choice was made, then saves the selected preference
        sure.setOnClickListener {
            // The checks run in the order stage, subject, textbook, and only the first missing
            // choice is reported. For example, stageId 2, subjectId 0 and textBookId 0 shows only
            // the subject prompt.
            if (stageId == 0 || subjectId == 0 || textBookId == 0) {
                if (stageId == 0) {
                    showToast("请选择学段")
                    return@setOnClickListener
                }
                if (subjectId == 0) {
                    showToast("请选择学科")
                    return@setOnClickListener
                }
                if (textBookId == 0) {
                    showToast("请选择教材版本")
                    return@setOnClickListener
                }
            }
            // A new bean is built on each press from the current fields, and the textbook is sent
            // as an id plus a volume.
            userSetting = UserSettingBean()
            userSetting.let {
                it.stageId = stageId
                it.stageName = stageName
                it.subjectId = subjectId
                it.subjectName = subjectName

                val textBook = TextBookBean()
                textBook.id = textBookId
                textBook.volume = textBookVolume
                it.textbook = textBook
            }

            // The result arrives through userSettingSaved and is handled by UserSettingObserver.
            userViewModel.requestSaveUserSetting(userSetting)
        }
    }

    // Requests the textbook versions for the selected stage and subject
    internal fun loadTextbooks() {
        // Both ids are sent as strings, with parentId and withUnlimited fixed. The result comes
        // back through textbookVersionList.
        val params = mutableMapOf<String, String>()
        params["subjectId"] = subjectId.toString()
        params["stageId"] = stageId.toString()
        params["parentId"] = "0"
        params["withUnlimited"] = "true"
        commonViewModel.getTextBookVersions(params)
    }

    private inner class DepartmentListObserver2 : Observer<MutableList<DepartmentBean>> {
        /**
         * Marks the stage that matches stageId, swaps the list content and rebinds every row,
         * which lets convert record the selected position and name.
         */
        override fun onChanged(departments: MutableList<DepartmentBean>) {
            departments.forEach { itD ->
                itD.selected = itD.id == stageId
            }
            departmentsList.clear()
            departmentsList.addAll(departments)
            departmentAdapter.notifyDataSetChanged()
        }
    }

    private inner class SubjectListObserver2 : Observer<MutableList<SubjectBean>> {
        /**
         * Matches incoming subjects against subjectId. After a stage tap subjectId is 0, so no
         * incoming subject is marked and the user must pick one again.
         */
        override fun onChanged(subjects: MutableList<SubjectBean>) {
            subjects.forEach { itS ->
                itS.selected = itS.id == subjectId
            }
            subjectsList.clear()
            subjectsList.addAll(subjects)
            subjectAdapter.notifyDataSetChanged()
        }
    }

    private inner class TextBookVersionObserver2 : Observer<MutableList<TextBookVersionBean>> {
        /**
         * A null list is treated as empty, so the grid is cleared and nothing is marked. Versions
         * whose id equals textBookId are marked, so a cached textbook shows up highlighted again.
         */
        override fun onChanged(t: MutableList<TextBookVersionBean>?) {

            t?.let {
                it.forEach { item ->
                    item.selected = item.id == textBookId
                }
            }

            textBooksList.clear()

            t?.let {
                textBooksList.addAll(it)
            }

            textBookAdapter.notifyDataSetChanged()
        }
    }

    private inner class UserSettingObserver : Observer<Boolean> {
        /**
         * On success the screen closes. On failure it stays open so the user can press confirm
         * again.
         */
        override fun onChanged(r: Boolean) {
            if (r == true) {
                showToast("保存成功")
                finish()
            } else {
                showToast("保存失败")
            }
        }
    }
}
