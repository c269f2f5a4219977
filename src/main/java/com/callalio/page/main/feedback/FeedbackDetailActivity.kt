/*
 * Shows one feedback record that arrives in the launching intent under "detail": its tags go to a
 * line-wrapping tag list, its image URLs to a three-column photo grid, and its type, description,
 * time and status to text views. Both adapters are built lazily over the activity's own tags and
 * images lists, so initData fills those lists and then calls notifyDataSetChanged. The status
 * value decides which of the pending, solved and contact-customer-service sections are visible.
 */
package com.callalio.page.main.feedback

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.FeedbackListResult
import com.callalio.view.LuckyMonkey.feedbackTag.AutoLineFeedLayoutManager
import com.callalio.view.WrapGridLayoutManager

class FeedbackDetailActivity : BaseActivity() {
    private var tags = mutableListOf<String>()
    var images = mutableListOf<String>()
    /**
     * Status codes compared with detail.status: 0 means pending and 1 means solved; any other
     * value leaves all three sections and the status text as the layout defines them.
     */
    private var HANDLING: Int = 0
    private val SOLVE = 1
    override fun initListeners() {
    }

    override fun getContentLayoutId(): Int = R.layout.activity_feedback_detail
    override fun initData() {
        // The cast is to a non-null type, so a missing "detail" extra makes it throw here.
        val detail = intent.getSerializableExtra("detail") as FeedbackListResult
        val layoutManager = AutoLineFeedLayoutManager()
        layoutManager.isAutoMeasureEnabled = true
        findViewById<RecyclerView>(R.id.feedback_tags_RV).layoutManager = layoutManager
        // Reading tagAdapter here runs its lazy block for the first time, building the adapter
        // over the still-empty tags list.
        findViewById<RecyclerView>(R.id.feedback_tags_RV).adapter = tagAdapter
        // photoRV
        findViewById<RecyclerView>(R.id.feedback_photo_RV).layoutManager = WrapGridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.feedback_photo_RV).adapter = photoAdapter
        // 反馈标题
        detail.tags?.let {
            it.forEach { tag ->
                tags.add(tag)
            }
            tagAdapter.notifyDataSetChanged()
        }
        detail.images?.let {
            images.addAll(it)
            photoAdapter.notifyDataSetChanged()
        }
        // Example: "A>B" splits into ["A", "B"], so type shows "A" and subType shows "  >  B".
        // With "A>B>C" only "A" and "B" are shown. With "A>" the second part is empty and subType
        // shows just the separator.
        if (detail.types.contains(">")) {
            val types = detail.types.split(">")
            findViewById<TextView>(R.id.type_TV).text = types[0]
            findViewById<TextView>(R.id.subType_TV).text = "  >  " + types[1]
            findViewById<TextView>(R.id.subType_TV).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.type_TV).text = detail.types
            findViewById<TextView>(R.id.subType_TV).visibility = View.GONE
        }
        // 反馈描述
        findViewById<TextView>(R.id.feedback_desc_TV).text = detail.content
        // 提交时间
        findViewById<TextView>(R.id.feedback_create_TV).text = detail.createTime
        // Pending hides the contact and solved sections, shows a fixed notice text and colours the
        // status orange.
        if (detail.status == HANDLING) {   // 待处理
            findViewById<LinearLayout>(R.id.contact_customer_service_LL).visibility = View.GONE
            findViewById<LinearLayout>(R.id.handling_LL).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.solved_LL).visibility = View.GONE
            findViewById<TextView>(R.id.feedback_deal_result_TV).text = "客服将在1-7个工作日进行回复，请您耐心待！谢谢！"
            findViewById<TextView>(R.id.feedback_status).text = "待处理"
            findViewById<TextView>(R.id.feedback_status).setTextColor(resources.getColor(R.color.c_ff6b00))
        } else if (detail.status == SOLVE) {   // 已解决
            findViewById<LinearLayout>(R.id.contact_customer_service_LL).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.handling_LL).visibility = View.GONE
            findViewById<LinearLayout>(R.id.solved_LL).visibility = View.VISIBLE
            findViewById<TextView>(R.id.feedback_handle_time_TV).text = detail.handlerTime
            findViewById<TextView>(R.id.feedback_deal_result_solved_TV).text = detail.handlerResult
            findViewById<TextView>(R.id.feedback_status).text = "已解决"
        }
        // 添加下划线
        val paint = findViewById<TextView>(R.id.contact_customer_service_TV).paint
        // This adds underline to the flags already set on the paint.
        paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
        // The listener gets this activity as its only argument.
        findViewById<TextView>(R.id.contact_customer_service_TV).setOnClickListener(ServiceDialClickListener(this))
    }

    /**
     * Declared after initData, but lazy defers construction until the first read in initData, when
     * tags already exists.
     */
    private val tagAdapterDelegate = lazy {
        object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tag_feedback_detail, tags) {
            override fun convert(helper: BaseViewHolder, item: String?) {
                // Null items leave the tag view unbound; every non-null tag gets the same checked
                // background and orange text.
                item?.let {
                    helper.itemView.findViewById<TextView>(R.id.item_tag).text = item
                    helper.itemView.findViewById<TextView>(R.id.item_tag).setBackgroundResource(R.drawable.shape_bg_feedback_tag_checked)
                    helper.itemView.findViewById<TextView>(R.id.item_tag).setTextColor(mContext.resources.getColor(R.color.c_ff6b00))
                }
            }
        }
    }
    private val tagAdapter by tagAdapterDelegate

    private val photoAdapterDelegate = lazy {
        object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_feedback_photo, images) {
            override fun convert(helper: BaseViewHolder, item: String?) {
                item?.let {
                    Glide.with(this@FeedbackDetailActivity)
                            .load(item)
                            .placeholder(R.drawable.feature_img)
                                    .error(R.drawable.feature_img)
                            .into(helper.itemView.findViewById<ImageView>(R.id.feedback_photo_IV))
                    // The close icon in the photo item layout is always hidden for non-null items
                    // on this screen.
                    helper.itemView.findViewById<ImageView>(R.id.feedback_close_IV).visibility = View.GONE
                }
                // Set outside the null check, so every photo cell is clickable, including one
                // whose item is null.
                helper.itemView.findViewById<RelativeLayout>(R.id.testing_photo_simple_subjective_container).setOnClickListener(PhotoClickListener(this@FeedbackDetailActivity, helper))
            }

        }
    }
    private val photoAdapter by photoAdapterDelegate

    override fun loadData() {
    }
}
