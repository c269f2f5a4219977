/*
 * Applies a senior-member response to the owning fragment's screen. The user's status picks one of
 * three header layouts, then the rights, tips and product lists are each replaced and their
 * adapters refreshed. Each section is handled only when its field in the payload is non-null, so a
 * missing field leaves that part of the screen as it was. All view lookups go through requireView,
 * so this observer must only receive data while the fragment's view exists. The product section
 * also picks a default product from the fragment's minimum price and scrolls the product list to
 * it.
 */
package com.callalio.page.main.mine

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
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SeniorMemberBean

internal class MemberInfoObserver2(private val owner: SeniorMemberFragment) :
    Observer<RetrofitBaseBean<SeniorMemberBean>> {
    /**
     * Responses that are not successful, or that carry no data, change nothing and show no error.
     */
    override fun onChanged(explain: RetrofitBaseBean<SeniorMemberBean>) {
        explain.let {
            if (it.isSuccess) {
                it.data?.let { bean ->
                    bean.userInfo?.let { info ->
                        for (i in 0..2) {
                            // The loop over 0..2 with a break acts as a switch on status; any
                            // status outside 0 to 2 leaves the header untouched.
                            if (i == info.status) {
                                when (i) {
                                    // Status 0 shows the non-member header with the intro block,
                                    // hides the member info block and the join button, and labels
                                    // the join text as opening membership.
                                    0 -> {
                                        owner.requireView()
                                            .findViewById<RelativeLayout>(R.id.t_layout_vip).visibility =
                                            View.GONE
                                        owner.requireView()
                                            .findViewById<RelativeLayout>(R.id.t_layout_not_vip).visibility =
                                            View.VISIBLE
                                        owner.requireView()
                                            .findViewById<RelativeLayout>(R.id.t_vip_intro_layout).visibility =
                                            View.VISIBLE
                                        owner.requireView()
                                            .findViewById<RelativeLayout>(R.id.t_not_vip_info_layout).visibility =
                                            View.GONE
                                        owner.requireView()
                                            .findViewById<Button>(R.id.t_vip_join_btn).visibility =
                                            View.GONE
                                        owner.requireView().findViewById<TextView>(R.id.t_tv_join).text =
                                            "立即开通会员"
                                    }
                                    // Status 1 shows the member header with name, expiry, avatar,
                                    // balances and savings text; the intro and non-member info
                                    // layouts keep whatever visibility they had.
                                    1 -> {
                                        owner.requireView()
                                            .findViewById<RelativeLayout>(R.id.t_layout_vip).visibility =
                                            View.VISIBLE
                                        owner.requireView()
                                            .findViewById<RelativeLayout>(R.id.t_layout_not_vip).visibility =
                                            View.GONE
                                        owner.requireView()
                                            .findViewById<Button>(R.id.t_vip_join_btn).visibility =
                                            View.GONE
                                        owner.requireView().findViewById<TextView>(R.id.t_tv_join).text =
                                            "立即续费"
                                        owner.requireView().findViewById<TextView>(R.id.t_tv_vip_user_name).text =
                                            info.userName
                                        owner.requireView().findViewById<TextView>(R.id.t_tv_end_time).text =
                                            "${info.endTime}到期"
                                        // Glide.with(owner) ties the avatar load to the fragment's
                                        // lifecycle; the default head image is shown while loading
                                        // and on error.
                                        Glide.with(owner).asBitmap().load(info.avatar).apply(
                                            RequestOptions().circleCrop()
                                                .placeholder(R.drawable.icon_head_default)
                                                .error(R.drawable.icon_head_default)
                                        ).into(
                                            owner.requireView()
                                                .findViewById<AppCompatImageView>(R.id.t_iv_vip_head)
                                        )
                                        // With no asset data, the three balance lines keep their
                                        // previous text.
                                        info.userAsset?.let { asset ->
                                            owner.requireView()
                                                .findViewById<TextView>(R.id.t_vip_info_text_1).text =
                                                "账户剩余：储值${asset.userRmb}"
                                            owner.requireView()
                                                .findViewById<TextView>(R.id.t_vip_info_text_2).text =
                                                "普通点${asset.userPoint}"
                                            owner.requireView()
                                                .findViewById<TextView>(R.id.t_vip_info_text_3).text =
                                                "高级点${asset.userAdvPoint}"
                                        }
                                        // Falls back to an empty string so that stale savings text
                                        // is cleared.
                                        owner.requireView()
                                            .findViewById<TextView>(R.id.t_vip_info_text_4).text =
                                            bean.saveMoney?.description ?: ""
                                    }
                                    // Status 2 shows the non-member header with its info block and
                                    // join button, hides the intro, and fills the avatar and name
                                    // into the non-member views.
                                    2 -> {
                                        owner.requireView()
                                            .findViewById<RelativeLayout>(R.id.t_layout_vip).visibility =
                                            View.GONE
                                        owner.requireView()
                                            .findViewById<RelativeLayout>(R.id.t_layout_not_vip).visibility =
                                            View.VISIBLE
                                        owner.requireView()
                                            .findViewById<RelativeLayout>(R.id.t_vip_intro_layout).visibility =
                                            View.GONE
                                        owner.requireView()
                                            .findViewById<RelativeLayout>(R.id.t_not_vip_info_layout).visibility =
                                            View.VISIBLE
                                        owner.requireView()
                                            .findViewById<Button>(R.id.t_vip_join_btn).visibility =
                                            View.VISIBLE
                                        Glide.with(owner).asBitmap().load(info.avatar).apply(
                                            RequestOptions().circleCrop()
                                                .placeholder(R.drawable.icon_head_default)
                                                .error(R.drawable.icon_head_default)
                                        ).into(
                                            owner.requireView()
                                                .findViewById<AppCompatImageView>(R.id.t_iv_not_vip_head)
                                        )
                                        owner.requireView()
                                            .findViewById<TextView>(R.id.t_tv_not_vip_user_name).text =
                                            info.userName
                                    }
                                }
                                // Stops the loop once the matching status has been applied.
                                break
                            }
                        }
                    }

                    // Both lists are cleared first, so an empty rights array empties the grid
                    // rather than keeping old entries.
                    bean.rights?.let { rightsList ->
                        owner.rightsList.clear()
                        owner.rightsShowList.clear()
                        if (rightsList.isNotEmpty()) {
                            owner.rightsList.addAll(rightsList)
                            // The rights arrow image's rotation is reset to 0 each time new rights
                            // arrive, along with the newly truncated shown list.
                            owner.requireView().findViewById<ImageView>(R.id.rights_image)
                                .rotation = 0f
                            // Only the first four rights are shown: with 6 rights, rightsShowList
                            // gets indices 0 to 3 while rightsList keeps all 6.
                            if (owner.rightsList.size > 4) {
                                owner.rightsShowList.addAll(owner.rightsList.subList(0, 4))
                            } else {
                                owner.rightsShowList.addAll(owner.rightsList)
                            }
                        }
                        // The adapter is notified even when the list became empty, so old rows
                        // disappear.
                        owner.rightsAdapter.notifyDataSetChanged()
                    }

                    // Tips are replaced wholesale, as rights are, but with no limit on count.
                    bean.tips?.let { specialList ->
                        owner.tipsList.clear()
                        if (specialList.isNotEmpty()) {
                            owner.tipsList.addAll(specialList)
                        }
                        owner.tipsAdapter.notifyDataSetChanged()
                    }

                    // Products replace the fragment's list; the index i used below lines up
                    // between chargeList and seniorChargeList because the list was emptied before
                    // addAll.
                    bean.products?.let { chargeList ->
                        if (owner.seniorChargeList.isNotEmpty()) {
                            owner.seniorChargeList.clear()
                        }
                        if (chargeList.isNotEmpty()) {
                            owner.seniorChargeList.addAll(chargeList)
                            // With no minimum price, or one of 0 or less, the default flags that
                            // came in the response are kept.
                            owner.minPrice?.let { money ->
                                if (money > 0) {
                                    // Every flag is cleared first so that at most one product ends
                                    // up as the default.
                                    owner.seniorChargeList.forEach {
                                        it.isDefault = false
                                    }
                                    // the first product whose price reaches the minimum price becomes the default
                                    for (i in 0 until chargeList.size) {
                                        // Example: prices 30, 68 and 128 with a minimum of 50 mark
                                        // index 1; if no price reaches the minimum, no product is
                                        // the default.
                                        if (chargeList[i].price >= money) {
                                            owner.seniorChargeList[i].isDefault = true
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        // The list is refreshed before scrolling so that positions match the new
                        // data.
                        owner.seniorChargeAdapter.notifyDataSetChanged()
                        // Each default product is scrolled to the top of the list; if several are
                        // default, the last one wins. The layout manager must be a
                        // LinearLayoutManager, or the cast throws.
                        for (i in 0 until chargeList.size) {
                            if (chargeList[i].isDefault) {
                                (owner.requireView()
                                    .findViewById<RecyclerView>(R.id.senior_recycler).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                                    i,
                                    0
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
