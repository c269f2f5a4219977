/*
 * Shows the exam questions for one year, grouped by area. The year comes from the fragment
 * arguments, and initListeners asks ResourceViewModel to load it. The result reaches
 * RealQuestionObserver, which initData registers on the view model's live data. Both top-level
 * adapters read the same realQuestionList: areaAdapter draws the area selector and
 * realQuestionAdapter draws one card per area. Each card nests a SubjectAdapter in a two-column
 * grid. The two span helpers turn text length into a span count.
 */
package com.callalio.page.exam

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.bean.RealQuestionBean
import com.callalio.bean.Subjects
import com.callalio.util.StringHelper
import com.callalio.view.WrapGridLayoutManager
import com.callalio.viewmodel.ResourceViewModel
import kotlinx.android.synthetic.main.item_real_question.view.item_real_area_TV
import kotlinx.android.synthetic.main.item_real_question.view.real_question_intro_TV
import kotlinx.android.synthetic.main.item_real_question.view.real_question_subjects_RV
import kotlinx.android.synthetic.main.item_real_question_area.view.real_area_TV
import kotlinx.android.synthetic.main.item_real_question_area.view.xingaokao_IV
import kotlinx.android.synthetic.main.item_real_question_subject.view.subject_question_TV
import kotlinx.android.synthetic.main.item_real_question_subject.view.subject_question_estimate_TV
import kotlinx.android.synthetic.main.item_real_question_subject.view.subject_question_explain_TV

class RealQuestionFragment : BaseFragment() {

    companion object {
        /**
         * The year is stored under the "year" key, which the lazy year property reads back. A
         * fragment built without this factory has a null year, so it never requests data.
         */
        fun newInstance(year: String): RealQuestionFragment {
            val fragment = RealQuestionFragment()
            val args = Bundle()
            args.putString("year", year)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created on first access and scoped to this fragment through ViewModelProviders.of(this).
     */
    private val resourceViewModel: ResourceViewModel by lazy { ViewModelProviders.of(this)[ResourceViewModel::class.java] }

    private val year: String? by lazy { arguments?.getString("year") }
    /**
     * One list backs both areaAdapter and realQuestionAdapter, so filling or reordering it changes
     * both lists once each adapter is notified.
     */
    val realQuestionList: MutableList<RealQuestionBean> = ArrayList()
    /**
     * While true, the area adapter treats row 0 as selected no matter what each bean's selected
     * flag holds. Once false, row colors follow the flags. Nothing in this class sets it to false.
     */
    var firstChoice = true

    val areaAdapter by lazy {
        object : RealQuestionAreaAdapter(this, realQuestionList) {
            override fun convert(helper: BaseViewHolder, bean: RealQuestionBean?) {
                bean?.let {
                    helper.itemView.real_area_TV.text = it.area
                    // Every row is marked selected at the view level, so only the text color below
                    // tells the chosen area apart.
                    helper.itemView.real_area_TV.isSelected = true
                    if (it.newExam) {
                        helper.itemView.xingaokao_IV.visibility = View.VISIBLE
                    } else {
                        // INVISIBLE rather than GONE keeps the badge's space, so area labels line
                        // up whether or not the area has newExam set.
                        helper.itemView.xingaokao_IV.visibility = View.INVISIBLE
                    }
                    // until the user picks an area, the first one is shown as selected
                    if (firstChoice) {
                        if (helper.layoutPosition == 0) {
                            // This writes into the bean itself, so the first area stays selected
                            // in the data after firstChoice turns false.
                            it.selected = true
                            helper.itemView.real_area_TV.setTextColor(resources.getColor(R.color.common33))
                        } else {
                            helper.itemView.real_area_TV.setTextColor(resources.getColor(R.color.common77))
                        }
                    } else {
                        if (it.selected) {
                            helper.itemView.real_area_TV.setTextColor(resources.getColor(R.color.common33))
                        } else {
                            helper.itemView.real_area_TV.setTextColor(resources.getColor(R.color.common77))
                        }
                    }
                    // Inside this object expression, this is the adapter, not the fragment. The
                    // listener receives the adapter, the holder and the bound bean.
                    helper.itemView.real_area_TV.setOnClickListener(AreaItemClickListener(this, helper, it))
                }
            }
        }
    }

    val realQuestionAdapter by lazy {
        object : BaseQuickAdapter<RealQuestionBean, BaseViewHolder>(R.layout.item_real_question, realQuestionList) {
            override fun convert(helper: BaseViewHolder, bean: RealQuestionBean?) {
                bean?.let {
                    helper.itemView.item_real_area_TV.text = bean.area
                    helper.itemView.real_question_intro_TV.text = bean.intro

                    // A new two-column layout manager and a new SubjectAdapter are built on every
                    // bind, so a recycled card never shows the previous area's subjects. If the
                    // item view has no context, the layout manager is set to null.
                    helper.itemView.real_question_subjects_RV.layoutManager = helper.itemView.context?.let {
                        WrapGridLayoutManager(it, 2)
                    }
                    // The subjects list is cast rather than copied, so the nested adapter works on
                    // the bean's own list.
                    val adapter = SubjectAdapter(bean.subjects as MutableList<Subjects>)
                    helper.itemView.real_question_subjects_RV.adapter = adapter
                }
            }
        }
    }

    override fun loadData() {

    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_real_questions
    }

    /**
     * Only registers the observer. The request itself is made in initListeners.
     */
    override fun initData() {
        //获取真题风向标数据
        resourceViewModel.getRealQuestionListLiveData.observe(this, RealQuestionObserver(this))

    }

    override fun initListeners() {
        // With a null year nothing is requested, and the observer never receives data.
        year?.let {
            resourceViewModel.loadRealQuestions(it)
        }
    }

    /**
     * Truncates the alphanumeric count times 1.3. A count of 10 gives 13, and a count of 4 gives 5
     * (5.2 truncated).
     */
    fun correctSpanCount(text: String): Int {
        return (StringHelper.countAlphanumeric(text) * 1.3).toInt()
    }

    /**
     * A fixed lookup from length to span count: 1 gives 15, 12 gives 50 and 23 gives 85. Every
     * other value, including 0, negatives and anything above 23, gives 100.
     */
    fun calculateSpanCount(maxLength: Int): Int {
        return when (maxLength) {
            1 -> 15
            2 -> 18
            3 -> 21
            4 -> 24
            5 -> 27
            6 -> 31
            7 -> 34
            8 -> 37
            9 -> 40
            10 -> 43
            11 -> 46
            12 -> 50
            13 -> 53
            14 -> 56
            15 -> 60
            16 -> 63
            17 -> 66
            18 -> 70
            19 -> 73
            20 -> 76
            21 -> 79
            22 -> 82
            23 -> 85
            else -> 100
        }
    }

    inner class SubjectAdapter(data: MutableList<Subjects>) : BaseQuickAdapter<Subjects, BaseViewHolder>(R.layout.item_real_question_subject, data) {
        /**
         * Every branch sets both text color and background because rows are recycled. Setting only
         * one would leave a previous subject's style on the view.
         */
        override fun convert(helper: BaseViewHolder, item: Subjects) {
            helper.itemView.item_real_area_TV.text = item.subjectName
            // A paperId of 0 only greys the button. Its click listener is still attached below, so
            // the listener must handle that case.
            if (item.paperId != 0) {
                helper.itemView.subject_question_TV.setTextColor(helper.itemView.resources.getColor(R.color.c_fe4509))
                helper.itemView.subject_question_TV.background = helper.itemView.resources.getDrawable(R.drawable.shape_bg_fe4509_only_border)
            } else {
                helper.itemView.subject_question_TV.setTextColor(helper.itemView.resources.getColor(R.color.c_dedede))
                helper.itemView.subject_question_TV.background = helper.itemView.resources.getDrawable(R.drawable.shape_bg_dedede_only_border)
            }
            if (item.analysisId != 0) {
                helper.itemView.subject_question_explain_TV.setTextColor(helper.itemView.resources.getColor(R.color.c_fe4509))
                helper.itemView.subject_question_explain_TV.background = helper.itemView.resources.getDrawable(R.drawable.shape_bg_fe4509_only_border)
            } else {
                helper.itemView.subject_question_explain_TV.setTextColor(helper.itemView.resources.getColor(R.color.c_dedede))
                helper.itemView.subject_question_explain_TV.background = helper.itemView.resources.getDrawable(R.drawable.shape_bg_dedede_only_border)
            }

            helper.itemView.subject_question_TV.setOnClickListener(SubjectItemClickListener(this, helper, item))
            helper.itemView.subject_question_explain_TV.setOnClickListener(AnalysisClickListener(this, helper, item))

            // The estimate button is hidden for every subject. Its listener is attached only when
            // wxMiniAssess is non-null, and otherwise the button gets the grey style.
            helper.itemView.subject_question_estimate_TV.visibility = View.GONE
            if (item.wxMiniAssess != null) {
                helper.itemView.subject_question_estimate_TV.setOnClickListener(MiniProgramClickListener(this, helper, item))
            } else {
                helper.itemView.subject_question_estimate_TV.setTextColor(helper.itemView.resources.getColor(R.color.c_dedede))
                helper.itemView.subject_question_estimate_TV.background = helper.itemView.resources.getDrawable(R.drawable.shape_bg_dedede_only_border)
            }
        }
    }
}
