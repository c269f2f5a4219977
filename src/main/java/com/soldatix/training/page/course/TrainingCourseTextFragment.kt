/*
 * Shows one chapter's text and question manuscripts and lets the user step between chapters.
 * newInstance packs the buy status, the chapter list and the current chapter into the arguments,
 * and the lazy properties read them back on first use. initData renders the starting chapter
 * through showText, which also finds the chapter's index and greys out the previous or next
 * control at either end of the list.
 */
package com.soldatix.training.page.course

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.soldatix.client.R
import com.soldatix.training.bean.ChapterBean
import com.callalio.base.BaseFragment
import com.callalio.view.CECSWebView
import java.util.ArrayList

/**
 * 图文内容fragment
 */
class TrainingCourseTextFragment : BaseFragment() {

    /**
     * Holds the chapter list stored under the key courseDetailBean. First access throws
     * NullPointerException when the arguments or that entry are missing. The cast is unchecked, so
     * element types are not verified.
     */
    val videoList by lazy {
        val list = arguments?.getSerializable("courseDetailBean")
        if (list == null) {
            throw NullPointerException("null cannot be cast to non-null type kotlin.collections.ArrayList<com.soldatix.training.bean.ChapterBean> /* = java.util.ArrayList<com.soldatix.training.bean.ChapterBean> */")
        }
        list as ArrayList<ChapterBean>
    }

    /**
     * Holds the chapter given to newInstance. It is read on first use and throws the same way when
     * the entry is absent.
     */
    private val chapter by lazy {
        val bean = arguments?.getSerializable("chapter")
        if (bean == null) {
            throw NullPointerException("null cannot be cast to non-null type com.soldatix.training.bean.ChapterBean")
        }
        bean as ChapterBean
    }

    /**
     * getInt yields 0 for a missing key, so this throws only when the arguments bundle itself is
     * null.
     */
    val buyStatus by lazy {
        val status = arguments?.getInt("buyStatus")
        if (status == null) {
            throw NullPointerException("null cannot be cast to non-null type kotlin.Int")
        }
        status
    }

    /**
     * Index of the shown chapter in videoList. It is -1 before the first showText call or when the
     * chapter's id is not in the list.
     */
    var nowPosition = -1

    companion object {
        /**
         * Every lazy property reads from this bundle, so an instance built without it fails on
         * first access.
         */
        fun newInstance(buyStatus: Int, videoList: ArrayList<ChapterBean>, chapter: ChapterBean): TrainingCourseTextFragment {
            return TrainingCourseTextFragment().apply {
                arguments = Bundle().apply {
                    putInt("buyStatus", buyStatus)
                    putSerializable("courseDetailBean", videoList)
                    putSerializable("chapter", chapter)
                }
            }
        }
    }

    override fun getContentLayoutId() = R.layout.t_fragment_course_text

    override fun initData() {
        showText(chapter)
    }

    override fun loadData() {}

    override fun initListeners() {
        requireView().findViewById<LinearLayout>(R.id.back_layout).setOnClickListener(BackLayoutClickListener(this))
        requireView().findViewById<LinearLayout>(R.id.last_layout).setOnClickListener(PrevChapterClickListener(this))
        requireView().findViewById<LinearLayout>(R.id.next_layout).setOnClickListener(NextChapterClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Does a linear scan and returns the index of the first entry whose id equals bean.id, or -1
     * when none matches.
     */
    private fun findPosition(bean: ChapterBean): Int {
        for (source in videoList) {
            if (source.id == bean.id) {
                return videoList.indexOf(source)
            }
        }
        return -1
    }


    /**
     * A null chapter leaves the whole screen, including nowPosition, unchanged.
     */
    fun showText(bean: ChapterBean?) {
        bean?.let {
            // When both manuscripts are null or blank, the content block is hidden and the empty
            // placeholder is shown instead.
            if ((it.textManuscript.isNullOrBlank()) && (it.questionManuscript.isNullOrBlank())) {
                requireView().findViewById<LinearLayout>(R.id.content_layout).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.empty_layout).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.content_layout).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.empty_layout).visibility = View.GONE
                // Each section appears only when its own manuscript is non-blank, so a chapter
                // with only questions hides the text block.
                if (it.textManuscript.isNullOrBlank()) {
                    requireView().findViewById<LinearLayout>(R.id.text_layout).visibility = View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.text_layout).visibility = View.VISIBLE
                    requireView().findViewById<CECSWebView>(R.id.text_view).setText(it.textManuscript)
                }
                if (it.questionManuscript.isNullOrBlank()) {
                    requireView().findViewById<LinearLayout>(R.id.question_layout).visibility = View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.question_layout).visibility = View.VISIBLE
                    requireView().findViewById<CECSWebView>(R.id.question_view).setText(it.questionManuscript)
                }
            }
            // Navigation state is set after the content in both branches. With 3 chapters, index 0
            // disables previous, index 2 disables next and index 1 enables both. A one-chapter
            // list disables both.
            nowPosition = findPosition(it)
            if (nowPosition == 0) {
                requireView().findViewById<LinearLayout>(R.id.last_layout).isEnabled = false
                requireView().findViewById<ImageView>(R.id.last_IV).setImageResource(R.drawable.t_text_last_no)
                // The grey or orange text colour is applied only while a context exists. The icon
                // and enabled flag change either way.
                context?.let { ContextCompat.getColor(it, R.color.c_d8d8d8) }?.let { requireView().findViewById<TextView>(R.id.last_TV).setTextColor(it) }
            } else {
                requireView().findViewById<LinearLayout>(R.id.last_layout).isEnabled = true
                requireView().findViewById<ImageView>(R.id.last_IV).setImageResource(R.drawable.t_text_last_yes)
                context?.let { ContextCompat.getColor(it, R.color.c_ff6b00) }?.let { requireView().findViewById<TextView>(R.id.last_TV).setTextColor(it) }
            }
            // A chapter not found (-1) leaves both controls enabled, except with an empty list,
            // where size - 1 is also -1 and next is disabled.
            if (nowPosition == videoList.size - 1) {
                requireView().findViewById<LinearLayout>(R.id.next_layout).isEnabled = false
                requireView().findViewById<ImageView>(R.id.next_IV).setImageResource(R.drawable.t_text_next_no)
                context?.let { ContextCompat.getColor(it, R.color.c_d8d8d8) }?.let { requireView().findViewById<TextView>(R.id.next_TV).setTextColor(it) }
            } else {
                requireView().findViewById<LinearLayout>(R.id.next_layout).isEnabled = true
                requireView().findViewById<ImageView>(R.id.next_IV).setImageResource(R.drawable.t_text_next_yes)
                context?.let { ContextCompat.getColor(it, R.color.c_ff6b00) }?.let { requireView().findViewById<TextView>(R.id.next_TV).setTextColor(it) }
            }
        }
    }

}
