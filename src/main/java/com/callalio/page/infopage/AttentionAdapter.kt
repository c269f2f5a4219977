/*
 * Binds each follow entry into an item_attention row: a name, an optional description, a circular
 * Glide avatar and a follow button styled by the entry's focused flag. On creation it observes the
 * view model's follow and unfollow results, and hands both observers this adapter and its data
 * list. Each bind attaches new row and button click listeners, and hides the button on the
 * logged-in user's own row.
 */
package com.callalio.page.infopage

import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.AttentionResultBean
import com.callalio.bean.UserInfoBean
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.item_attention.view.*

class AttentionAdapter(
    data: MutableList<AttentionResultBean>,
    var userViewModel: UserCenterViewModel,
    private val lifecycleOwner: LifecycleOwner,
    var attentionType: Int
) : BaseQuickAdapter<AttentionResultBean, BaseViewHolder>(R.layout.item_attention, data) {
    // Starts at -1, which is not a valid row index.
    var currentPosition = -1
    // The rows whose follow (unfollow) request awaits its reply, in the order sent: each reply
    // makes the first one currentPosition.
    val pendingFollows = ArrayDeque<Int>()
    val pendingUnfollows = ArrayDeque<Int>()

    init {
        // Registered once, not per bind; LiveData drops these observers when the lifecycle owner
        // is destroyed.
        userViewModel.addAttentionResult.observe(this.lifecycleOwner, AdapterFollowObserver(this, data))
        userViewModel.attentionResult.observe(this.lifecycleOwner, AdapterUnfollowObserver(this, data))
    }

    override fun convert(helper: BaseViewHolder, bean: AttentionResultBean?) {
        bean?.let {
            helper.itemView.let { view ->
                //机构
                if (attentionType == 2) {
                    // Type 2 shows schoolName; any other value, such as the 0 the follow list
                    // passes, shows userName.
                    view.name_TV.text = it.schoolName
                } else {
                    view.name_TV.text = it.userName
                }

                if (!it.desc.isNullOrBlank()) {
                    view.desc_TV.visibility = View.VISIBLE
                    view.desc_TV.text = it.desc
                } else {
                    view.desc_TV.visibility = View.GONE

                }
                Glide.with(mContext)
                    .load(it.avatar)
                    .apply(RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                    .placeholder(R.drawable.icon_head_default)
                    .error(R.drawable.icon_head_default)
                    .into(view.user_head)
                // Both branches set text, background and colour, so a recycled view never keeps
                // the other state's look.
                if (it.focused) {
                    view.attention_btn.text = "已关注"
                    view.attention_btn.setBackgroundResource(R.drawable.shape_border_common99_round)
                    view.attention_btn.setTextColor(view.resources.getColor(R.color.common99))
                } else {
                    view.attention_btn.text = "关    注"
                    view.attention_btn.setBackgroundResource(R.drawable.shape_border_ff6b00_round)
                    view.attention_btn.setTextColor(view.resources.getColor(R.color.c_ff6b00))
                }

                // The cached user is parsed again on every bind; when parsing gives null the
                // button keeps its previous visibility.
                val userInfoBean: UserInfoBean? = JsonUtil.fromJson<UserInfoBean>(
                    CacheUtils.getString(
                        "user_info"
                    ), UserInfoDetailTypeToken().type
                )
                userInfoBean?.let {
                    // For example, a cached userId of 57 and a row userId of 57 hide the button,
                    // so users cannot follow themselves.
                    if (userInfoBean.userId.toInt() == bean.userId) view.attention_btn.visibility = View.GONE
                    else view.attention_btn.visibility = View.VISIBLE
                }

                // New listeners per bind capture this row's bean and holder, replacing the
                // previous row's ones.
                view.setOnClickListener(AttentionItemClickListener(bean, this, helper))
                view.attention_btn.setOnClickListener(AttentionClickListener(view, bean, this, helper))
            }
        }
    }
}
