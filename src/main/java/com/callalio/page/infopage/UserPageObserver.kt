/*
 * Renders the user page response into the activity's header view and lists. On success it first
 * triggers the attention lookup for logged-in users, then fills follow counts, album and document
 * totals, profile details and the recent list, each section only when its part of the payload is
 * non-null. It reads and writes activity state directly (headView, userPageInfo, recentList,
 * adapters), so the activity must have built those views first; a response without isSuccess
 * changes nothing.
 */
package com.callalio.page.infopage

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soldatix.client.R
import com.callalio.base.ZxxkApplication
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.UserPageBean
import java.text.DecimalFormat

/**
 * 获取用户和他的资源接口返回数据均渲染
 */
class UserPageObserver(private val activity: UserInfoPageActivity) :
    Observer<RetrofitBaseBean<UserPageBean>> {
    override fun onChanged(t: RetrofitBaseBean<UserPageBean>) {
        if (t.isSuccess) {
            // Only logged-in users get the attention query; when the viewer is the author, the
            // follow button is hidden and the two count labels switch to first-person wording.
            if (ZxxkApplication.isLogin()) {
                // 登录后获取关注列表
                val map = linkedMapOf(
                    "attentionType" to "1",
                    "authorId" to activity.authorId.toString()
                )
                activity.userViewModel.loadWithParams(map)
                if (activity.myUserId == activity.authorId) {
                    activity.headView?.findViewById<TextView>(R.id.attention_btn)?.visibility = View.GONE
                    activity.headView?.findViewById<TextView>(R.id.user_attention_txt)?.text = "我关注的"
                    activity.headView?.findViewById<TextView>(R.id.user_attentioned_txt)?.text = "关注我的"
                }
            }
            // 1)渲染用户关注数据
            t.data?.attentionStatistics?.let {
                activity.headView?.apply {
                    // Counts above 9999 show in units of 10,000 with two decimals: 12345 becomes
                    // 1.2345, formatted "1.23" plus 万, while 9999 stays "9999".
                    findViewById<TextView>(R.id.user_attention).text =
                        if (it.followings > 9999) {
                            (DecimalFormat("#.00").format(
                                it.followings.toFloat() / 10000
                            ) + "万")
                        } else it.followings.toString()
                    findViewById<TextView>(R.id.user_attentioned).text =
                        if (it.followers > 9999) {
                            (DecimalFormat("#.00").format(
                                it.followers.toFloat() / 10000
                            ) + "万")
                        } else it.followers.toString()
                }
            }
            // 2)渲染用户资源云盘数据
            t.data?.albumStatistics?.let {
                activity.headView?.apply {
                    findViewById<TextView>(R.id.group_ount).text =
                        if (it.totalCount > 9999) {
                            (DecimalFormat("#.00").format(
                                it.totalCount.toFloat() / 10000
                            ) + "万")
                        } else it.totalCount.toString()
                }
            }
            // 3)渲染用户文档数据
            t.data?.documentStatistics?.let {
                activity.headView?.apply {

                    // Both document figures use the same 万 formatting as the follow counts.
                    val count =
                        if (it.totalCount > 9999) {
                            (DecimalFormat("#.00").format(
                                it.totalCount.toFloat() / 10000
                            ) + "万")
                        } else it.totalCount.toString()
                    val reader =
                        if (it.totalViews > 9999) {
                            (DecimalFormat("#.00").format(
                                it.totalViews.toFloat() / 10000
                            ) + "万")
                        } else it.totalViews.toString()
                    // Each count is wrapped in a font tag so Html.fromHtml colors just the number.
                    findViewById<TextView>(R.id.total_count).text =
                        Html.fromHtml("共 <font color='#fe4509'>$count</font> 份")
                    findViewById<TextView>(R.id.total_views).text =
                        Html.fromHtml("<font color='#fe4509'>$reader</font> 人阅读过")
                }
            }

            // 4)渲染用户信息
            t.data?.userInfo?.let {
                // The adapter is handed the same userPageInfo object the activity now holds.
                activity.userPageInfo = it
                activity.resourceAdapter.userPageInfo = activity.userPageInfo
                activity.headView?.apply {
                    findViewById<TextView>(R.id.user_name).text = it.userName
                    if (!it.courseName.isNullOrBlank()) {
                        findViewById<TextView>(R.id.user_course).text = it.courseName
                        findViewById<TextView>(R.id.user_course).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.user_course).visibility = View.GONE
                    }
                    if (!it.intro.isNullOrBlank()) {
                        findViewById<TextView>(R.id.user_intro).text = it.intro
                        findViewById<LinearLayout>(R.id.user_intro_layout).visibility = View.VISIBLE
                        // Ellipsizing is cleared before posting so the fold check measures the
                        // intro untruncated; the posted IntroFoldChecker runs after layout and
                        // sets END again.
                        findViewById<TextView>(R.id.user_intro).ellipsize = null
                        findViewById<TextView>(R.id.user_intro).post(IntroFoldChecker(this, it, this@UserPageObserver))
                    } else {
                        findViewById<LinearLayout>(R.id.user_intro_layout).visibility = View.GONE
                    }
                    // 资源图像展示
                    Glide.with(activity)
                        .load(
                            it.avatar
                        )
                        .apply(RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                        .placeholder(R.drawable.icon_head_default)
                        .error(R.drawable.icon_head_default)
                        .into(findViewById<ImageView>(R.id.user_head))
                    // Only typeId 11 shows the degree badge.
                    if (it.typeId == 11) {
                        findViewById<ImageView>(R.id.user_degree_IV).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.user_degree_IV).visibility = View.GONE
                    }
                }
            }
            // 5)渲染资源，最近更新
            t.data?.recentLearns?.let {
                // The list is replaced only when recentLearns is present; a null field keeps the
                // previous entries.
                activity.recentList.clear()
                if (it.isNotEmpty()) {
                    activity.recentList.addAll(it)
                }
            }
            // An empty recent list removes the recent header from the resource adapter; nothing
            // here adds it back.
            activity.recentView?.let {
                if (activity.recentList.isEmpty()) {
                    activity.resourceAdapter.removeHeaderView(it)
                }
            }
            // The empty view appears only when both the recent list and resourceList, which is
            // filled elsewhere, are empty.
            if (activity.recentList.isEmpty() && activity.resourceList.isEmpty()) {
                activity.findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
            } else {
                activity.findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
            }
            // Refreshes the recent adapter on every successful response, whether or not the list
            // changed.
            activity.recentAdapter.notifyDataSetChanged()
        }
    }
}
