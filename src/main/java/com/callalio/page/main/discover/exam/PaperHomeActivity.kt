/*
 * Activity that reads a stage and a subject id from its launch intent and hosts a
 * PaperHomeFragment built from them, with the search box wired to a search click listener. Callers
 * should launch it through start so the extras use the expected keys.
 */
package com.callalio.page.main.discover.exam

import android.content.Context
import android.content.Intent
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import kotlinx.android.synthetic.main.activity_paper_home.*

class PaperHomeActivity : BaseActivity() {
    override fun loadData() {
    }

    // Read lazily from the intent on first use; a missing extra yields 0.
    private val stageId: Int by lazy {
        intent.getIntExtra(EXTRA_STATE_ID, 0)
    }

    private val subjectId: Int by lazy {
        intent.getIntExtra(EXTRA_SUBJECT_ID, 0)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_paper_home
    }

    override fun initListeners() {
        discover_search_box.setOnClickListener(SearchClickListener(this))
    }

    // The fragment is given the ids at creation, so later intent changes do not reach it.
    override fun initData() {
        val ft = supportFragmentManager.beginTransaction()
        ft.add(
            R.id.content_fl,
            PaperHomeFragment.newInstance(stageId, subjectId),
            ""
        )
        ft.commit()
    }

    companion object {
        const val EXTRA_STATE_ID = "intent_state_id"
        const val EXTRA_SUBJECT_ID = "intent_subject_id"

        /**
         * A null id is stored as a null extra and reads back as 0 through getIntExtra's default.
         */
        fun start(context: Context, stageId: Int?, subjectId: Int?) {
            val intent = Intent(context, PaperHomeActivity::class.java)
            intent.putExtra(EXTRA_STATE_ID, stageId)
            intent.putExtra(EXTRA_SUBJECT_ID, subjectId)
            context.startActivity(intent)
        }
    }
}
