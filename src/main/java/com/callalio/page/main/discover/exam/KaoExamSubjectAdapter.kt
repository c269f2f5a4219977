/*
 * Binds each subject into an item_real_question_subject row: its name, then three action labels
 * for the paper, its analysis and an assessment. Each of the paper and analysis labels is drawn in
 * the fe4509 colour and border when its id is non-zero, and in the dedede grey otherwise. Both
 * labels get their click listeners on every bind. The assessment label is hidden on every bind. It
 * gets a listener when wxMiniAssess is set, and the grey style when it is null.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.Subjects
import kotlinx.android.synthetic.main.item_real_question_subject.view.*

class KaoExamSubjectAdapter(albumList: List<Subjects>?) :
    BaseQuickAdapter<Subjects, BaseViewHolder>(R.layout.item_real_question_subject, albumList) {

    override fun convert(helper: BaseViewHolder, item: Subjects?) {
        item?.let {
            val view = helper.itemView

            view?.item_real_area_TV?.text = item.subjectName

            // A zero paperId picks the grey style. Both branches set the text colour and the
            // background, so a recycled row never keeps the previous subject's look.
            if (item.paperId != 0) {
                view?.subject_question_TV?.setTextColor(view.resources.getColor(R.color.c_fe4509))
                view?.subject_question_TV?.background =
                    view?.resources?.getDrawable(R.drawable.shape_bg_fe4509_only_border)
            } else {
                view?.subject_question_TV?.setTextColor(view.resources.getColor(R.color.c_dedede))
                view?.subject_question_TV?.background =
                    view?.resources?.getDrawable(R.drawable.shape_bg_dedede_only_border)
            }

            if (item.analysisId != 0) {
                view?.subject_question_explain_TV?.setTextColor(view.resources.getColor(R.color.c_fe4509))
                view?.subject_question_explain_TV?.background =
                    view?.resources?.getDrawable(R.drawable.shape_bg_fe4509_only_border)
            } else {
                view?.subject_question_explain_TV?.setTextColor(view.resources.getColor(R.color.c_dedede))
                view?.subject_question_explain_TV?.background =
                    view?.resources?.getDrawable(R.drawable.shape_bg_dedede_only_border)
            }
            // Both listeners are attached even when the matching id is 0, so the greyed labels
            // still take clicks.
            view?.subject_question_TV?.setOnClickListener(SubjectClickListener(item, this, helper))
            view?.subject_question_explain_TV?.setOnClickListener(
                SubjectAnalysisClickListener(
                    item,
                    this,
                    helper
                )
            )

            // Set GONE on each bind; neither branch below makes it visible again.
            view?.subject_question_estimate_TV?.visibility = View.GONE


            // Only the null branch restyles this label. When wxMiniAssess is set, the label keeps
            // whatever colour and background its layout or an earlier bind gave it.
            if (item.wxMiniAssess != null) {
                view?.subject_question_estimate_TV?.setOnClickListener(
                    MiniProgramClickListener(
                        item, this, helper
                    )
                )
            } else {
                view?.subject_question_estimate_TV!!.setTextColor(
                    view!!.resources.getColor(
                        R.color.c_dedede
                    )
                )
                view?.subject_question_estimate_TV!!.background =
                    view!!.resources.getDrawable(R.drawable.shape_bg_dedede_only_border)
            }
        }
    }
}
