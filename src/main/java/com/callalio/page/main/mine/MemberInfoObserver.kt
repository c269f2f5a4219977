/*
 * Renders the monthly-membership page from one server response, writing straight into the
 * fragment's views and into the list fields its adapters read. On success with data, the
 * membership status picks which of the VIP and non-VIP layouts show, the user name and avatar go
 * into both headers, and the rights, tips and products lists are each replaced and their adapters
 * notified. Each section is skipped when its part of the response is null, so its views keep what
 * an earlier response put there. Every view lookup goes through requireView, which throws if the
 * fragment has no view.
 */
package com.callalio.page.main.mine

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soldatix.client.R
import com.callalio.bean.MonthMemberBeanNew
import com.callalio.bean.RetrofitBaseBean

internal class MemberInfoObserver(private val memberFragment: MonthMemberFragment) :
    Observer<RetrofitBaseBean<MonthMemberBeanNew>> {
    @SuppressLint("SetTextI18n")
    override fun onChanged(monthMemberBeanNewRetrofitBaseBean: RetrofitBaseBean<MonthMemberBeanNew>) {
        // A failed response or null data leaves the whole page untouched.
        if (monthMemberBeanNewRetrofitBaseBean.isSuccess) {
            val monthMemberBeanNew: MonthMemberBeanNew? = monthMemberBeanNewRetrofitBaseBean.data
            if (monthMemberBeanNew != null) {
                monthMemberBeanNew.monthly?.let {
                    // Any status other than 0, 1 or 2 changes nothing; the status is read again
                    // from monthly, which the let has already found non-null.
                    when (monthMemberBeanNew.monthly?.status) {
                        // Status 0 shows the non-VIP layout with the intro block, hides the info
                        // block and join button, and sets the join text to the open-membership
                        // label.
                        0 -> {
                            memberFragment.requireView()
                                .findViewById<RelativeLayout>(R.id.t_layout_vip).visibility =
                                View.GONE
                            memberFragment.requireView()
                                .findViewById<RelativeLayout>(R.id.t_layout_not_vip).visibility =
                                View.VISIBLE
                            memberFragment.requireView()
                                .findViewById<RelativeLayout>(R.id.t_vip_intro_layout).visibility =
                                View.VISIBLE
                            memberFragment.requireView()
                                .findViewById<RelativeLayout>(R.id.t_not_vip_info_layout).visibility =
                                View.GONE
                            memberFragment.requireView()
                                .findViewById<Button>(R.id.t_vip_join_btn).visibility = View.GONE
                            memberFragment.requireView()
                                .findViewById<TextView>(R.id.t_tv_join).text = "立即开通会员"
                        }
                        // Status 1 shows the VIP layout with the expiry date, the used and
                        // available counts and the savings description; the intro and info blocks
                        // keep their previous visibility.
                        1 -> {
                            memberFragment.requireView()
                                .findViewById<RelativeLayout>(R.id.t_layout_vip).visibility =
                                View.VISIBLE
                            memberFragment.requireView()
                                .findViewById<RelativeLayout>(R.id.t_layout_not_vip).visibility =
                                View.GONE
                            memberFragment.requireView()
                                .findViewById<Button>(R.id.t_vip_join_btn).visibility = View.GONE
                            memberFragment.requireView()
                                .findViewById<TextView>(R.id.t_tv_join).text = "立即续费"
                            memberFragment.requireView()
                                .findViewById<TextView>(R.id.t_tv_end_time).text =
                                monthMemberBeanNew.monthly?.endTime + "到期"
                            memberFragment.requireView()
                                .findViewById<TextView>(R.id.t_vip_info_text_2).text =
                                "累计已使用" + monthMemberBeanNew.monthly?.downloadCount.toString() + "份"
                            memberFragment.requireView()
                                .findViewById<TextView>(R.id.t_vip_info_text_1).text =
                                "当前可用" + monthMemberBeanNew.monthly?.lastCount.toString() + "份"
                            // A missing saveMoney or description clears the text rather than
                            // keeping the old one.
                            memberFragment.requireView()
                                .findViewById<TextView>(R.id.t_vip_info_text_4).text =
                                monthMemberBeanNew.saveMoney?.description ?: ""
                        }
                        // Status 2 shows the non-VIP layout with the info block and join button in
                        // place of the intro block; t_tv_join keeps its previous text.
                        2 -> {
                            memberFragment.requireView()
                                .findViewById<RelativeLayout>(R.id.t_layout_vip).visibility =
                                View.GONE
                            memberFragment.requireView()
                                .findViewById<RelativeLayout>(R.id.t_layout_not_vip).visibility =
                                View.VISIBLE
                            memberFragment.requireView()
                                .findViewById<RelativeLayout>(R.id.t_vip_intro_layout).visibility =
                                View.GONE
                            memberFragment.requireView()
                                .findViewById<RelativeLayout>(R.id.t_not_vip_info_layout).visibility =
                                View.VISIBLE
                            memberFragment.requireView()
                                .findViewById<Button>(R.id.t_vip_join_btn).visibility = View.VISIBLE
                        }
                    }
                }
                // Name and avatar are written into both the VIP and non-VIP headers, so whichever
                // layout the status shows is already filled.
                monthMemberBeanNew.userInfo?.let { userInfo ->
                    memberFragment.requireView()
                        .findViewById<TextView>(R.id.t_tv_vip_user_name).text = userInfo.userName
                    // The avatar loads as a circle-cropped bitmap, with the default head shown
                    // while loading and when loading fails.
                    Glide.with(memberFragment)
                        .asBitmap()
                        .load(userInfo.avatar)
                        .apply(
                            RequestOptions().circleCrop()
                                .placeholder(R.drawable.icon_head_default)
                                .error(R.drawable.icon_head_default)
                        )
                        .into(
                            memberFragment.requireView()
                                .findViewById<AppCompatImageView>(R.id.t_iv_vip_head)
                        )
                    memberFragment.requireView()
                        .findViewById<TextView>(R.id.t_tv_not_vip_user_name).text = userInfo.userName
                    Glide.with(memberFragment)
                        .asBitmap()
                        .load(userInfo.avatar)
                        .apply(
                            RequestOptions().circleCrop()
                                .placeholder(R.drawable.icon_head_default)
                                .error(R.drawable.icon_head_default)
                        )
                        .into(
                            memberFragment.requireView()
                                .findViewById<AppCompatImageView>(R.id.t_iv_not_vip_head)
                        )
                }

                // A null rights list leaves both lists as they were, while an empty one clears
                // them and notifies, so nothing is shown.
                monthMemberBeanNew.rights?.let {
                    memberFragment.rightsList.clear()
                    memberFragment.rightsShowList.clear()
                    if (it.isNotEmpty()) {
                        memberFragment.rightsList.addAll(it)
                        // The rights_image rotation is reset to 0 whenever a non-empty rights list
                        // arrives.
                        memberFragment.requireView()
                            .findViewById<ImageView>(R.id.rights_image).rotation = 0.toFloat()
                        // rightsShowList holds at most the first four rights: with six rights,
                        // rightsList keeps all six and rightsShowList gets entries 0 to 3.
                        if (memberFragment.rightsList.size > 4) {
                            memberFragment.rightsShowList.addAll(memberFragment.rightsList.subList(0, 4))
                        } else {
                            memberFragment.rightsShowList.addAll(memberFragment.rightsList)
                        }
                    }
                    memberFragment.rightsAdapter.notifyDataSetChanged()
                }

                // Tips are replaced wholesale; an empty list leaves the adapter with nothing to
                // show.
                monthMemberBeanNew.tips?.let {
                    memberFragment.tipsList.clear()
                    if (it.isNotEmpty()) {
                        memberFragment.tipsList.addAll(it)
                    }
                    memberFragment.tipsAdapter.notifyDataSetChanged()
                }

                monthMemberBeanNew.products?.let {
                    val chargeList = memberFragment.seniorChargeList//高级会员套餐列表
                    // The fragment's list is emptied and refilled in place rather than reassigned.
                    if (chargeList.isNotEmpty()) {
                        chargeList.clear()
                    }
                    if (it.isNotEmpty()) {
                        chargeList.addAll(it)
                        //得到默认最小金额
                        val minPrice =
                            memberFragment.minPrice
                        // Only a positive minPrice overrides the server's isDefault flags;
                        // otherwise they are kept as sent.
                        if (minPrice != null && minPrice > 0) {
                            for (member in chargeList) {
                                member.isDefault = false
                            }
                            // The first product in list order whose price reaches minPrice becomes
                            // the default: prices 30, 68 and 128 with minPrice 50 select 68; if
                            // none reaches it, no product is marked.
                            val chargeBean = chargeList.firstOrNull { it1 ->
                                it1.price.toDouble() >= minPrice
                            }
                            chargeBean?.isDefault = true
                        }
                    }
                    memberFragment.seniorChargeAdapter.notifyDataSetChanged()//数据改变，通知适配器更新
                    // The scan walks the response list, whose items are the same objects now in
                    // chargeList, so indexes match; if several are default, the last scroll wins
                    // and puts that item at the start of the list.
                    for ((index, item) in it.withIndex()) {
                        if (item.isDefault) {
                            (memberFragment.requireView().findViewById<RecyclerView>(R.id.senior_recycler).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                                index,
                                0
                            )
                        }
                    }
                }
            }
        }
    }
}
