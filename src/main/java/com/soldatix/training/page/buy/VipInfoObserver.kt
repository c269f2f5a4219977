/*
 * Updates the VIP page's views from a member-info result, switching between a member layout and a
 * non-member layout according to vipStatus. On a successful result with non-null data, each of the
 * three VipStatus ids shows one of these layouts, hides the other, toggles the join button and
 * sets labels; avatars and nicknames are filled only for active and expired members. A failed
 * result, null data, or a status matching none of the three ids changes nothing. Every view is
 * looked up through the fragment's requireView, so an update needs the fragment's view to exist.
 */
package com.soldatix.training.page.buy

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soldatix.client.R
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.UserMemberInfoBean
import com.soldatix.training.enums.VipStatus
import com.callalio.bean.RetrofitBaseBean
import java.text.SimpleDateFormat
import java.util.Locale

class VipInfoObserver(private val fragment: TrainingVipFragment) :
    Observer<RetrofitBaseBean<TrainingBaseBean<UserMemberInfoBean>>> {

    override fun onChanged(result: RetrofitBaseBean<TrainingBaseBean<UserMemberInfoBean>>) {
        if (result.isSuccess) {
            val data = result.data?.data
            if (data != null) {
                when (data.vipStatus) {
                    // Non-member: shows the not-vip layout with the intro block and without the
                    // expired-info block, and labels the visible button "立即开通"; avatar and
                    // nickname are left as they are.
                    VipStatus.NOT_VIP.id -> {//非会员
                        fragment.requireView().findViewById<RelativeLayout>(R.id.t_layout_vip).run {
                            visibility = View.GONE
                        }
                        fragment.requireView().findViewById<RelativeLayout>(R.id.t_layout_not_vip)
                            .run {
                                visibility = View.VISIBLE
                            }

                        fragment.requireView().findViewById<RelativeLayout>(R.id.t_vip_intro_layout)
                            .run {
                                visibility =
                                    View.VISIBLE
                            }
                        fragment.requireView().findViewById<LinearLayout>(R.id.t_not_vip_info_layout)
                            .run {
                                visibility =
                                    View.GONE
                            }

                        //显示购买按钮
                        fragment.requireView().findViewById<Button>(R.id.t_vip_join_btn).run {
                            visibility = View.VISIBLE
                        }

                        fragment.requireView().findViewById<Button>(R.id.t_vip_join_btn).run {
                            text = "立即开通"
                        }
                    }
                    // Active member: shows the member layout and hides the join button; the intro
                    // and not-vip info blocks keep whatever visibility an earlier update gave
                    // them.
                    VipStatus.IS_VIP.id -> {//是会员有效期内
                        fragment.requireView().findViewById<RelativeLayout>(R.id.t_layout_vip).run {
                            visibility = View.VISIBLE
                        }
                        fragment.requireView().findViewById<RelativeLayout>(R.id.t_layout_not_vip)
                            .run {
                                visibility = View.GONE
                            }

                        //购买按钮
                        fragment.requireView().findViewById<Button>(R.id.t_vip_join_btn).run {
                            visibility = View.GONE
                        }

                        //会员截止
                        fragment.requireView().findViewById<TextView>(R.id.t_tv_end_time).run {
                            // SimpleDateFormat treats only ASCII letters as pattern letters, so
                            // the suffix after the date is printed literally; format accepts a
                            // Date or a millisecond Number for endTime.
                            text =
                                SimpleDateFormat("yyyy.MM.dd 到期", Locale.CHINA).format(data.endTime)
                        }

                        //头像
                        if (data.face.isNotBlank()) {
                            Glide.with(fragment).asBitmap().load(data.face).apply(
                                RequestOptions()
                                    .circleCrop()
                                    .placeholder(R.drawable.t_default_head)
                                    .error(R.drawable.t_default_head)
                            ).into(fragment.requireView().findViewById<AppCompatImageView>(R.id.t_iv_vip_head))
                        }

                        //昵称
                        fragment.requireView().findViewById<TextView>(R.id.t_tv_vip_user_name).run {
                            text =
                                data.nickname
                        }

                        //继续购买
                        fragment.requireView().findViewById<TextView>(R.id.t_tv_join).run {
                            text = "立即续费"
                        }
                    }
                    // Expired member: reuses the non-member layout but hides the intro and shows
                    // the not-vip info block, labels both the button and t_tv_join for renewal,
                    // and fills the not-vip avatar and nickname views.
                    VipStatus.VIP_EXPIRED.id -> {//过期会员
                        //显示非会员
                        fragment.requireView().findViewById<RelativeLayout>(R.id.t_layout_vip).run {
                            visibility = View.GONE
                        }
                        fragment.requireView().findViewById<RelativeLayout>(R.id.t_layout_not_vip)
                            .run {
                                visibility = View.VISIBLE
                            }

                        fragment.requireView().findViewById<RelativeLayout>(R.id.t_vip_intro_layout)
                            .run {
                                visibility =
                                    View.GONE
                            }
                        fragment.requireView().findViewById<LinearLayout>(R.id.t_not_vip_info_layout)
                            .run {
                                visibility =
                                    View.VISIBLE
                            }

                        //显示购买按钮
                        fragment.requireView().findViewById<Button>(R.id.t_vip_join_btn).run {
                            visibility = View.VISIBLE
                        }

                        fragment.requireView().findViewById<Button>(R.id.t_vip_join_btn).run {
                            text = "去续费"
                        }

                        //立即续费
                        fragment.requireView().findViewById<TextView>(R.id.t_tv_join).run {
                            text = "立即续费"
                        }

                        //头像
                        if (data.face.isNotBlank()) {
                            // Targets t_iv_not_vip_head rather than the member avatar, because
                            // this branch shows the non-member layout.
                            Glide.with(fragment).asBitmap().load(data.face).apply(
                                RequestOptions()
                                    .circleCrop()
                                    .placeholder(R.drawable.t_default_head)
                                    .error(R.drawable.t_default_head)
                            ).into(fragment.requireView().findViewById<AppCompatImageView>(R.id.t_iv_not_vip_head))
                        }

                        //昵称
                        fragment.requireView().findViewById<TextView>(R.id.t_tv_not_vip_user_name)
                            .run {
                                text =
                                    data.nickname
                            }
                    }
                }
            }
        }
    }

}
