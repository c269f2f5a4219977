/*
 * Shows the sub-types passed in by intent as a vertical clickable list, and closes itself when a
 * local feedback-close broadcast arrives. initData registers the receiver, copies the subType
 * extra into typeList and binds typeAdapter; loadData puts the type extra into the title;
 * onDestroy unregisters the receiver. Each row click goes to SubTypeClickListener with this
 * activity, the row holder and the row text.
 */
package com.callalio.page.main.feedback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.ImageView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.view.WrapLinearLayoutManager

import kotlinx.android.synthetic.main.activity_feedback_sub_type.*
import kotlinx.android.synthetic.main.item_type_sub.view.*

class FeedbackTypeSubActivity : BaseActivity() {

    val type: String? by lazy { intent.getStringExtra("type") }
    // The subType extra must hold a serializable list of strings; any other type makes this cast
    // throw on first access, which happens in initData.
    private val subType: List<String> by lazy { intent.getSerializableExtra("subType") as List<String> }

    // Kept as an untyped Serializable, read from the intent only when first accessed.
    val tags by lazy { intent.getSerializableExtra("tags") }

    private val typeList = mutableListOf<String>()

    // SubmitResultObserver sends this action after a successful submit, so this screen finishes
    // along with the submit screen.
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.callalio.action.BROADCAST_ACTION_FEEDBACK_CLOSE" == intent.action) {
                finish()
            }
        }
    }

    override fun initData() {
        //注册消息监听者
        //注册本地广播接收器
        val broadcastManager = LocalBroadcastManager.getInstance(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.callalio.action.BROADCAST_ACTION_FEEDBACK_CLOSE")
        broadcastManager.registerReceiver(receiver, intentFilter)

        // typeAdapter is built over typeList itself, so the rows come from this copy of the extra.
        typeList.addAll(subType)
        feedback_type_sub_recycler.layoutManager =
            WrapLinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
        feedback_type_sub_recycler.adapter = typeAdapter
        // The toolbar's right image opens the feedback list through
        // SubOpenFeedbackListClickListener.
        type_toolbar.findViewById<ImageView>(R.id.multifunction_toolbar_right_img1)
            .setOnClickListener(SubOpenFeedbackListClickListener(this))
    }

    private val typeAdapter by lazy {
        object : BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.item_type_sub,
            typeList
        ) {
            override fun convert(helper: BaseViewHolder, item: String?) {
                item?.let {
                    helper.itemView.type_sub_content.text = it
                    helper.itemView.feedback_type_sub_LL.setOnClickListener(
                        SubTypeClickListener(
                            this@FeedbackTypeSubActivity,
                            helper,
                            it
                        )
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        val broadcastManager = LocalBroadcastManager.getInstance(this)
        // Unregistering before super.onDestroy stops the LocalBroadcastManager from holding this
        // finished activity through its inner receiver.
        broadcastManager.unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun initListeners() {
    }

    override fun loadData() {
        type_TV.text = type
    }

    override fun getContentLayoutId(): Int = R.layout.activity_feedback_sub_type
}
