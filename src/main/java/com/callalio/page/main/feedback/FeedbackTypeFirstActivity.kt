/*
 * Screen that lists first-level feedback types in a vertical list. loadData asks MainDataViewModel
 * to fetch the types, and initData wires the rest: the close receiver, the RecyclerView backed by
 * typeAdapter, a TypeFirstDataObserver on feedbackTypeList and a click listener on the toolbar's
 * right image. The receiver is registered in initData and unregistered in onDestroy.
 */
package com.callalio.page.main.feedback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.FeedbackTypeBean
import com.callalio.view.WrapLinearLayoutManager
import com.callalio.viewmodel.MainDataViewModel
import kotlinx.android.synthetic.main.activity_feedback_first_type.*
import kotlinx.android.synthetic.main.item_type_first.view.*

class FeedbackTypeFirstActivity : BaseActivity() {
    // Lazy, so the ViewModel is looked up on first use and scoped to this activity.
    private val commonViewModel: MainDataViewModel by lazy {
        ViewModelProviders.of(this)[MainDataViewModel::class.java]
    }
    // Passed by reference to typeAdapter as its data, so edits here reach the list once the
    // adapter is notified.
    val typeList = mutableListOf<FeedbackTypeBean>()

    // Closes this screen once the feedback flow reports it is finished
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The action must equal the one added to the filter in initData, or this branch never
            // runs.
            if ("com.callalio.action.BROADCAST_ACTION_FEEDBACK_CLOSE" == intent.action)
                finish()
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_feedback_first_type
    }

    override fun loadData() {
        commonViewModel.getFeedbackTypes()
    }

    override fun initData() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.callalio.action.BROADCAST_ACTION_FEEDBACK_CLOSE")
        // Paired with unregisterReceiver in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter)

        feedback_type_recycler.apply {
            layoutManager = WrapLinearLayoutManager(this@FeedbackTypeFirstActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            // First access to the lazy typeAdapter, which creates it around typeList.
            adapter = typeAdapter
        }

        // Tied to this activity's lifecycle, so the observer only receives values while the screen
        // is active.
        commonViewModel.feedbackTypeList.observe(this, TypeFirstDataObserver(this))

        type_toolbar.findViewById<ImageView>(R.id.multifunction_toolbar_right_img1)
            .setOnClickListener(OpenFeedbackListClickListener(this))
    }

    override fun initListeners() {

    }

    val typeAdapter by lazy {
        object : BaseQuickAdapter<FeedbackTypeBean, BaseViewHolder>(R.layout.item_type_first, typeList) {
            override fun convert(helper: BaseViewHolder, bean: FeedbackTypeBean?) {
                // Null items are left unbound.
                bean?.let {
                    helper.itemView.type_content.text = it.type
                    // A new listener is made on each bind so it holds the current holder and bean.
                    helper.itemView.feedback_type_LL.setOnClickListener(TypeItemClickListener(this@FeedbackTypeFirstActivity, helper, it))
                }
            }
        }
    }

    override fun onDestroy() {
        // Without this, LocalBroadcastManager would keep a reference to the destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onDestroy()
    }
}
