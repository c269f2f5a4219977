/*
 * Lets the user pick a school stage, a subject, a textbook version and one textbook volume.
 * initData seeds the selected ids from a cached setting. loadData then asks MainDataViewModel for
 * stages and subjects, and the observers registered in initData handle the results. No separate
 * model holds the current choice. Each adapter's convert copies the id, name and position of
 * whichever bound item has selected set into the activity's fields, so those fields follow the
 * rows last drawn. Binding the selected subject calls loadTextbooks, which fetches the versions
 * shown with their nested volume lists.
 */
package com.callalio.page.main.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.DepartmentBean
import com.callalio.bean.SubjectBean
import com.callalio.bean.TextBookBean
import com.callalio.bean.TextBookVersionBean
import com.callalio.bean.UserSettingBean
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.view.CenterLayoutManager
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.UserCenterViewModel

/**
 * Three lists: a horizontal strip of stages, a centred horizontal strip of subjects, and a
 * vertical list of versions that expand to show their volumes.
 */
class MineTextBookActivity : BaseActivity() {
    val commonViewModel by lazy {
        ViewModelProviders.of(this).get(MainDataViewModel::class.java)
    }
    val userViewModel by lazy {
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }
    /**
     * Ids of the current choice, where 0 means nothing chosen yet. initData replaces a 0 stage or
     * subject with a default before anything is loaded.
     */
    var selectedDepartmentId = 0
    var selectedSubjectId = 0
    var selectedVersionId = 0
    var selectedTextBookId = 0
    lateinit var userSettingBean: UserSettingBean
    /**
     * Adapter positions of the selected rows. They stay -1 until a row whose item is selected has
     * been bound.
     */
    var selectedDepartmentPosition = -1
    var selectedSubjectPosition = -1
    var selectedVersionPosition = -1
    var selectedTextBookPosition = -1
    var selectedDepartmentName = ""
    var selectedSubjectName = ""
    var selectedVersionName = ""
    var selectedTextBookName = ""
    /**
     * These list instances are handed to the adapters below, so a change to them shows only after
     * the matching adapter is notified.
     */
    val departmentsList: MutableList<DepartmentBean> = mutableListOf()
    val subjectsList: MutableList<SubjectBean> = mutableListOf()
    val textBooksList: MutableList<TextBookVersionBean> = mutableListOf()

    /**
     * Rows are recycled, so both branches set the indicator, size, typeface and listener every
     * time. Otherwise a reused row would keep the previous item's bold styling or its click
     * handler.
     */
    val departmentAdapter by lazy {
        object :
            BaseQuickAdapter<DepartmentBean, BaseViewHolder>(R.layout.item_textbook_department, departmentsList) {
            override fun convert(helper: BaseViewHolder, item: DepartmentBean?) {
                val adapter = this
                item?.run {
                    with(helper.itemView) {
                        findViewById<TextView>(R.id.department_name).text = item.name
                        if (selected) {
                            selectedDepartmentPosition = helper.layoutPosition
                            selectedDepartmentId = item.id
                            selectedDepartmentName = item.name
                            findViewById<View>(R.id.department_indicator).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.department_name).textSize = 17F
                            findViewById<TextView>(R.id.department_name).typeface = Typeface.DEFAULT_BOLD
                            // The selected stage gets no click handler, so tapping it again does
                            // nothing. Only unselected rows get DepartmentClickListener.
                            setOnClickListener(null)
                        } else {
                            findViewById<View>(R.id.department_indicator).visibility = View.INVISIBLE
                            findViewById<TextView>(R.id.department_name).textSize = 15F
                            findViewById<TextView>(R.id.department_name).typeface = Typeface.DEFAULT
                            setOnClickListener(DepartmentClickListener(item, adapter, helper, item))
                        }
                    }
                }
            }
        }
    }
    /**
     * Works like the stage adapter, and also scrolls the strip and reloads versions when the
     * selected subject is bound.
     */
    val subjectAdapter by lazy {
        object :
            BaseQuickAdapter<SubjectBean, BaseViewHolder>(R.layout.item_textbook_subject, subjectsList) {
            override fun convert(helper: BaseViewHolder, item: SubjectBean?) {
                val adapter = this
                item?.run {
                    with(helper.itemView) {
                        findViewById<TextView>(R.id.subject_name).text = item.name
                        if (selected) {
                            selectedSubjectPosition = helper.layoutPosition
                            selectedSubjectId = item.id
                            selectedSubjectName = item.name
                            findViewById<TextView>(R.id.subject_name).textSize = 17F
                            findViewById<TextView>(R.id.subject_name).setTextColor(mContext.resources.getColor(R.color.c_f7931e))
                            findViewById<TextView>(R.id.subject_name).typeface = Typeface.DEFAULT_BOLD
                            // Relies on initData installing CenterLayoutManager on
                            // subject_recycler. Any other layout manager would make this cast
                            // throw.
                            this@MineTextBookActivity.findViewById<RecyclerView>(R.id.subject_recycler).apply {
                                (layoutManager as CenterLayoutManager).smoothScrollToPosition(this, RecyclerView.State(), helper.layoutPosition)
                            }
                            setOnClickListener(null)
                            // This runs each time the selected subject row is bound, not only when
                            // the selection changes. Each time it empties the version list and
                            // issues a new request for the current stage and subject.
                            if (selectedDepartmentId > 0 && selectedSubjectId > 0) {
                                textBooksList.clear()
                                // The version list is emptied and notified before the request, so
                                // versions from the previous subject are not shown while the new
                                // ones load.
                                textBookAdapter.notifyDataSetChanged()
                                loadTextbooks()
                            }
                        } else {
                            findViewById<TextView>(R.id.subject_name).textSize = 15F
                            findViewById<TextView>(R.id.subject_name).setTextColor(mContext.resources.getColor(R.color.common77))
                            findViewById<TextView>(R.id.subject_name).typeface = Typeface.DEFAULT
                            setOnClickListener(SubjectItemClickListener(item, adapter, helper, item))
                        }
                    }
                }
            }
        }
    }
    /**
     * Each version row owns a nested RecyclerView of its volumes. A fresh nested adapter over
     * item.textbooks is built on every bind.
     */
    val textBookAdapter by lazy {
        object : BaseQuickAdapter<TextBookVersionBean, BaseViewHolder>(R.layout.item_textbook_version, textBooksList) {
            override fun convert(helper: BaseViewHolder, item: TextBookVersionBean?) {
                val versionAdapter = this
                item?.run {
                    with(helper.itemView) {
                        if (!item.textbooks.isNullOrEmpty()) {
                            findViewById<RecyclerView>(R.id.textbook_recycler).run {
                                layoutManager = LinearLayoutManager(helper.itemView.context).apply { orientation = RecyclerView.VERTICAL }
                                adapter = object :
                                    BaseQuickAdapter<TextBookBean, BaseViewHolder>(R.layout.item_textbook_book, item.textbooks) {
                                    override fun convert(subHelper: BaseViewHolder, subItem: TextBookBean?) {
                                        val bookAdapter = this
                                        subItem?.run {
                                            with(subHelper.itemView) {
                                                findViewById<TextView>(R.id.book_name).text = subItem.volume
                                                if (subItem.selected) {
                                                    // A selected volume also records the id and name of
                                                    // item, the version row that contains this nested
                                                    // list. That keeps version and volume consistent in
                                                    // the activity's fields.
                                                    selectedTextBookPosition = subHelper.layoutPosition
                                                    selectedTextBookId = subItem.id
                                                    selectedTextBookName = subItem.volume
                                                    selectedVersionId = item.id
                                                    selectedVersionName = item.name
                                                    findViewById<TextView>(R.id.book_name).setTextColor(mContext.resources.getColor(R.color.c_f7931e))
                                                    setOnClickListener(null)
                                                } else {
                                                    findViewById<TextView>(R.id.book_name).setTextColor(mContext.resources.getColor(R.color.common77))
                                                    // Unselected volumes get TextBookItemClickListener.
                                                    // The selected one gets no handler, like the stage
                                                    // and subject rows.
                                                    setOnClickListener(TextBookItemClickListener(subItem, bookAdapter, subHelper, subItem))
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // A version with no volumes clears the nested adapter, so a recycled
                            // row does not show books from the version it held before.
                            findViewById<RecyclerView>(R.id.textbook_recycler).adapter = null
                        }
                        findViewById<TextView>(R.id.version_name).text = item.name
                        // A selected version is drawn expanded, with the up arrow, visible volumes
                        // and a deselect handler. Any other version is collapsed, with the down
                        // arrow, and gets a select handler.
                        if (item.selected) {
                            selectedVersionPosition = helper.layoutPosition
                            findViewById<ImageView>(R.id.version_arrow).setImageResource(R.drawable.arrow_up)
                            findViewById<ViewGroup>(R.id.textbook_recycler).visibility = View.VISIBLE
                            setOnClickListener(TextBookDeselectListener(item, versionAdapter, helper, item))
                        } else {
                            findViewById<ImageView>(R.id.version_arrow).setImageResource(R.drawable.arrow_down)
                            findViewById<ViewGroup>(R.id.textbook_recycler).visibility = View.GONE
                            setOnClickListener(TextBookSelectListener(item, versionAdapter, helper, item))
                        }
                    }
                }
            }
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_mine_textbook

    override fun initData() {
        // The cached setting is JSON under the key user_setting. An empty string skips parsing,
        // and a null parse result skips the run block, so every id stays 0.
        val cachedSetting = CacheUtils.getString("user_setting")
        if (!TextUtils.isEmpty(cachedSetting)) {
            JsonUtil.fromJson<UserSettingBean>(cachedSetting, object : TypeToken<UserSettingBean>() {}.type)?.run {
                selectedDepartmentId = stageId
                selectedDepartmentName = stageName
                selectedSubjectId = subjectId
                selectedSubjectName = subjectName
                selectedTextBookId = textbookId
                // Without a cached textbook, the version id and the version and volume names keep
                // their initial 0 and empty values.
                textbook?.run {
                    selectedVersionId = versionId
                    selectedVersionName = versionName
                    selectedTextBookName = volume
                }
            }
        }
        // default stage and subject when nothing is saved yet
        if (selectedDepartmentId == 0) {
            // Example: an empty cache leaves stage 0 and subject 0. The first loads then ask for
            // the subjects of stage 4 and, once subject 1 is bound as selected, the versions of
            // stage 4 and subject 1.
            selectedDepartmentId = 4
        }
        if (selectedSubjectId == 0) selectedSubjectId = 1
        // Each observer is given this activity and is bound to its lifecycle, so it stops
        // receiving values once the activity is destroyed.
        commonViewModel.apply {
            departmentList.observe(this@MineTextBookActivity, DepartmentListObserver(this@MineTextBookActivity))
            subjectList.observe(this@MineTextBookActivity, SubjectListObserver(this@MineTextBookActivity))
            textbookVersionList.observe(this@MineTextBookActivity, TextBookVersionObserver(this@MineTextBookActivity))
        }
        // userSettingSaved and userSetting are observed here, but nothing in this class triggers
        // them. The confirm listener set in initListeners is handed this activity.
        userViewModel.apply {
            userSettingSaved.observe(this@MineTextBookActivity, MineTextBookSuccessObserver(this@MineTextBookActivity))
            userSetting.observe(this@MineTextBookActivity, UserSettingSaveObserver(this@MineTextBookActivity))
        }
        findViewById<RecyclerView>(R.id.department_recycler).run {
            layoutManager = LinearLayoutManager(this@MineTextBookActivity).apply { orientation = RecyclerView.HORIZONTAL }
            adapter = departmentAdapter
        }
        findViewById<RecyclerView>(R.id.subject_recycler).run {
            layoutManager = CenterLayoutManager(this@MineTextBookActivity).apply { orientation = RecyclerView.HORIZONTAL }
            adapter = subjectAdapter
        }
        // The version list is vertical and uses a plain LinearLayoutManager. Only the subject
        // strip needs CenterLayoutManager for smooth centring.
        findViewById<RecyclerView>(R.id.version_recycler).run {
            layoutManager = LinearLayoutManager(this@MineTextBookActivity).apply { orientation = RecyclerView.VERTICAL }
            addItemDecoration(HeaderSpacingDecoration(1))
            adapter = textBookAdapter
        }
    }

    /**
     * Reads selectedSubjectId and selectedDepartmentId at call time and sends every value as a
     * string. For example, stage 4 and subject 1 go out as "4" and "1", with withTextbook "true"
     * and withUnlimited "false".
     */
    fun loadTextbooks() {
        showLoading()
        commonViewModel.getTextBookVersions(mutableMapOf<String, String>().apply {
            put("subjectId", selectedSubjectId.toString())
            put("stageId", selectedDepartmentId.toString())
            put("withTextbook", true.toString())
            put("withUnlimited", false.toString())
        })
    }

    override fun initListeners() {
        // The confirm button's handler receives the whole activity, so it can read the selected id
        // and name fields filled in by the adapters.
        findViewById<TextView>(R.id.sure).setOnClickListener(TextBookConfirmClickListener(this))
    }

    /**
     * Subjects are requested for the stage id that initData settled on, from the cache or the
     * default of 4, without waiting for the stage list. showLoading is called once per request.
     */
    override fun loadData() {
        showLoading()
        commonViewModel.apply {
            getDepartments(true, false)
            showLoading()
            getSubjects(selectedDepartmentId, false)
        }
    }

    companion object {
        /**
         * Opens the picker without expecting a result back.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MineTextBookActivity::class.java))
        }

        /**
         * Uses request code 2, so the caller's onActivityResult must check for 2 to recognise this
         * picker's result.
         */
        fun startForResult(context: Activity) {
            context.startActivityForResult(Intent(context, MineTextBookActivity::class.java), 2)
        }
    }
}
