package com.callalio.page.main.discover.exam

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import kotlinx.android.synthetic.main.activity_kao_contents.*

/**
 * An exam page (primary, zhongkao, gaokao by stage, or the 教辅 page of a stage and subject) in a
 * screen of its own: it holds one KaoContentsFragment.
 */
class KaoContentsActivity : BaseActivity() {
    companion object {
        private const val EXTRA_STAGE_ID = "stageId"
        private const val EXTRA_SUBJECT_ID = "subjectId"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_TYPE = "type"

        /**
         * The page of a stage: 2 primary, 3 zhongkao, 4 gaokao.
         */
        fun start(context: Context, stageId: Int) {
            val intent = Intent(context, KaoContentsActivity::class.java)
            intent.putExtra(EXTRA_STAGE_ID, stageId)
            context.startActivity(intent)
        }

        /**
         * The page of a stage and subject under a title; null ids are left to the fragment's
         * defaults.
         */
        fun start(context: Context, stageId: Int?, subjectId: Int?, title: String, type: Int) {
            val intent = Intent(context, KaoContentsActivity::class.java)
            stageId?.let { intent.putExtra(EXTRA_STAGE_ID, it) }
            subjectId?.let { intent.putExtra(EXTRA_SUBJECT_ID, it) }
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_TYPE, type)
            context.startActivity(intent)
        }
    }

    private val fragment: KaoContentsFragment by lazy {
        if (intent.hasExtra(EXTRA_TYPE)) {
            KaoContentsFragment.newInstance(
                if (intent.hasExtra(EXTRA_STAGE_ID)) intent.getIntExtra(EXTRA_STAGE_ID, 0) else null,
                if (intent.hasExtra(EXTRA_SUBJECT_ID)) intent.getIntExtra(EXTRA_SUBJECT_ID, 0) else null
            )
        } else {
            KaoContentsFragment.newInstance(intent.getIntExtra(EXTRA_STAGE_ID, 0))
        }
    }

    /**
     * The search screen's type is the page's type (5 primary, 3 zhongkao, 4 gaokao, 2 教辅).
     */
    fun getSearchType(): Int = fragment.type

    override fun getContentLayoutId(): Int = R.layout.activity_kao_contents

    override fun initData() {
        kao_toolbar.findViewById<TextView>(R.id.common_toolbar_title).text =
            intent.getStringExtra(EXTRA_TITLE) ?: when (intent.getIntExtra(EXTRA_STAGE_ID, 0)) {
                2 -> "小学"
                3 -> "中考"
                4 -> "高考"
                else -> ""
            }
        supportFragmentManager.beginTransaction().add(R.id.content_fl, fragment, "").commit()
    }

    override fun initListeners() {
        kao_search_box.setOnClickListener(KaoContentsSearchClickListener(this))
    }

    override fun loadData() {
    }
}
