/*
 * Fills HomeFragment's profile header from a member-info response: avatar, nickname,
 * training-membership badge and the VIP card texts. Only successful responses with data change
 * anything, and they also set the app-wide trainingVip flag. Views are written but never reset, so
 * fields a branch skips keep whatever they showed before.
 */
package com.soldatix.training.page.home

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.callalio.base.ZxxkApplication
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soldatix.client.R
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.UserMemberInfoBean
import com.soldatix.training.enums.IamVipStatus
import com.soldatix.training.enums.VipStatus
import com.callalio.bean.RetrofitBaseBean

class UserMemberInfoObserver(private val fragment: HomeFragment) : Observer<RetrofitBaseBean<TrainingBaseBean<UserMemberInfoBean>>> {
    override fun onChanged(it: RetrofitBaseBean<TrainingBaseBean<UserMemberInfoBean>>) {
        if (it.isSuccess) {
            val trainingBaseData = it.data?.data
            trainingBaseData?.let { // 用户信息
                // A blank face URL leaves the current avatar; otherwise it is loaded
                // circle-cropped with t_default_head as placeholder and on error.
                if (!it.face.isBlank()) {
                    Glide.with(fragment).asBitmap().load(it.face)
                        .apply(
                            RequestOptions().circleCrop()
                                .placeholder(com.soldatix.client.R.drawable.t_default_head)
                                .error(com.soldatix.client.R.drawable.t_default_head)
                        )
                        .into(fragment.requireView().findViewById<AppCompatImageView>(R.id.t_iv_user_head))
                }
                fragment.requireView().findViewById<TextView>(R.id.t_tv_username).text = it.nickname
                //会员信息
                if (it.userIamVipStatus == IamVipStatus.IS_IAM_VIP.id) {//我的训练会员
                    // The frame is only shown here; if userIamVipStatus is not IS_IAM_VIP its
                    // visibility stays as it was.
                    fragment.requireView().findViewById<FrameLayout>(R.id.t_ll_school_vip).isVisible = true
                    // Only type strings "1000" and "4000" set a name; any other value hides the
                    // frame again.
                    when (it.userIamVipType) {
                        "1000" -> {
                            fragment.requireView().findViewById<TextView>(R.id.t_c_vip_name).text = fragment.getString(R.string.t_b_vip)
                        }
                        "4000" -> {
                            fragment.requireView().findViewById<TextView>(R.id.t_c_vip_name).text = fragment.getString(R.string.t_b_super_vip)
                        }
                        else -> fragment.requireView().findViewById<FrameLayout>(R.id.t_ll_school_vip).isVisible = false
                    }
                    val vipTime = it.userIamVipEndTime
                    // The end time is written even when the type hid the frame.
                    fragment.requireView().findViewById<TextView>(R.id.t_c_vip_end_time).text = "${fragment.dateFormat.format(vipTime)}到期"
                }

                // Set on every successful response, so a non-VIP result clears an earlier true.
                ZxxkApplication.instance.trainingVip = it.vipStatus == VipStatus.IS_VIP.id
                // NOT_VIP changes only the button text; the tips line keeps its previous text.
                // Statuses matching none of the three ids change neither text.
                if (it.vipStatus == VipStatus.NOT_VIP.id) {
                    fragment.requireView().findViewById<TextView>(R.id.t_vip_card_btn).text = "立即开通"
                } else if (it.vipStatus == VipStatus.IS_VIP.id) {
                    fragment.requireView().findViewById<TextView>(R.id.t_vip_card_btn).text = "立即续费"
                    // IS_VIP uses dotDateFormat, not the dateFormat used for the badge time.
                    val endTime = fragment.dotDateFormat.format(it.endTime)
                    fragment.requireView().findViewById<TextView>(R.id.t_vip_tips).text = "会员到期日：$endTime"
                } else if (it.vipStatus == VipStatus.VIP_EXPIRED.id) {
                    fragment.requireView().findViewById<TextView>(R.id.t_vip_card_btn).text = "立即续费"
                    fragment.requireView().findViewById<TextView>(R.id.t_vip_tips).text = "会员已过期"
                }

            }
        }
    }
}
