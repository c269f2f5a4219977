/*
 * Fills a SchoolInfoPageActivity from one school page response: the header, the master card,
 * document statistics, the vote count, packed papers and the first batch of resources. The
 * activity owns every view, list, adapter and the pageIndex written here. headView and masterView
 * may be null, and their parts are then skipped. Intro text that needs line counts is finished by
 * runnables posted to the views after layout. At the end, headers with nothing behind them are
 * removed from the resource adapter.
 */
package com.callalio.page.infopage

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.soldatix.client.R
import com.callalio.base.ZxxkApplication
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SchoolPageBean
import com.callalio.bean.SearchLog
import java.text.DecimalFormat

class SchoolPageObserver<T> constructor(val activity: SchoolInfoPageActivity) :
    Observer<RetrofitBaseBean<SchoolPageBean>> {
    /**
     * A failed response changes nothing on the page.
     */
    override fun onChanged(bean: RetrofitBaseBean<SchoolPageBean>) {
        if (bean.isSuccess) {
            // For a logged-in user, asks userViewModel to load with attentionType 2 and the school
            // id as authorId.
            if (ZxxkApplication.isLogin()) {
                val param = LinkedHashMap<String, String>()
                param["attentionType"] = "2"
                param["authorId"] = activity.schoolId.toString()
                activity.userViewModel.loadWithParams(param)
            }

            // Stores the school on the activity and hands it to the resource adapter before the
            // header is filled.
            bean.data?.schoolInfo?.let { school ->
                activity.schoolInfo = school
                activity.resourceAdapter.setSchoolInfo(activity.schoolInfo)
                // The badge is cropped to a circle, with the default head icon shown while loading
                // and on failure.
                activity.headView?.let { view ->
                    Glide.with(activity)
                        .load(school.badgeImg)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .placeholder(R.drawable.icon_head_default)
                        .error(R.drawable.icon_head_default)
                        .into(view.findViewById<ImageView>(R.id.user_head))
                    view.findViewById<TextView>(R.id.user_name).text = school.schoolName
                    // The level label is hidden when schoolLevel is null, empty or only
                    // whitespace.
                    if (!school.schoolLevel.isNullOrBlank()) {
                        view.findViewById<TextView>(R.id.user_course).text = school.schoolLevel
                        view.findViewById<TextView>(R.id.user_course).visibility = View.VISIBLE
                    } else {
                        view.findViewById<TextView>(R.id.user_course).visibility = View.GONE
                    }
                    if (!school.schoolIntro.isNullOrBlank()) {
                        // 填入数据
                        view.findViewById<TextView>(R.id.user_intro).text =
                            school.schoolIntro
                        view.findViewById<LinearLayout>(R.id.user_intro_layout).visibility =
                            View.VISIBLE
                        // Ellipsis is cleared before the post so the intro is laid out in full,
                        // the same pattern the master intro uses below.
                        view.findViewById<TextView>(R.id.user_intro).ellipsize = null
                        view.findViewById<TextView>(R.id.user_intro).post(
                            // 因为实时生成，所以需要使用post方法在线程中取得行数等信息
                            UserIntroFoldRunnable(
                                view,
                                school,
                                this
                            )
                        )
                    } else {
                        view.findViewById<LinearLayout>(R.id.user_intro_layout).visibility =
                            View.GONE
                    }
                }
            }

            // The master card is filled only when masterInfo is present; without it the card is
            // removed near the end.
            bean.data?.masterInfo?.let { masterInfo ->
                activity.masterView?.run {
                    findViewById<TextView>(R.id.master_name).text = masterInfo.name
                    findViewById<TextView>(R.id.des_TV).text = masterInfo.desc
                    findViewById<TextView>(R.id.master_intro_short).text = masterInfo.intro
                    // Clearing ellipsis lets the full intro be laid out, and MasterIntroTrimmer,
                    // posted next, reads where line two ends and then restores end ellipsis.
                    findViewById<TextView>(R.id.master_intro_short).ellipsize = null

                    // 因为实时生成，所以需要使用post方法在线程中取得行数等信息
                    findViewById<TextView>(R.id.master_intro_short).post(
                        MasterIntroTrimmer(
                            this,
                            masterInfo,
                            this@SchoolPageObserver
                        )
                    )

                    // The listener goes on master_head looked up through masterView.
                    findViewById<ImageView>(R.id.master_head).setOnClickListener(
                        MasterPicClickListener(
                            masterInfo,
                            this@SchoolPageObserver
                        )
                    )
                    Glide.with(activity)
                        .load(masterInfo.pic)
                        .apply(
                            RequestOptions.bitmapTransform(RoundedCorners(8))
                                .transform(CenterCrop(), RoundedCorners(8))
                        )
                        .into(findViewById<ImageView>(R.id.master_head))
                }
            }

            bean.data?.documentStatistics?.let { statistic ->
                activity.headView?.run {
                    // Counts above 9999 are shown in 万 with two decimals: 12345 / 10000 = 1.2345,
                    // which the #.00 format turns into 1.23万. Counts up to 9999 appear as plain
                    // integers, and views follow the same rule.
                    val documentCount =
                            if (statistic.totalCount > 9999) {
                                val dec = DecimalFormat("#.00")
                                dec.format(statistic.totalCount.toFloat() / 10000) + "万"
                            } else {
                                statistic.totalCount.toString()
                            }
                    val viewsCount =
                            if (statistic.totalViews > 9999) {
                                val dec = DecimalFormat("#.00")
                                dec.format(statistic.totalViews.toFloat() / 10000) + "万"
                            } else {
                                statistic.totalViews.toString()
                            }
                    // Only the number is wrapped in the font tag, so only it takes the accent
                    // colour.
                    findViewById<TextView>(R.id.total_count).text =
                            Html.fromHtml("共 <font color='#fe4509'>$documentCount</font> 份")
                    findViewById<TextView>(R.id.total_views).text =
                            Html.fromHtml("<font color='#fe4509'>$viewsCount</font> 人阅读过")
                }
            }

            // Only the master vote count is used, and only when the master card exists.
            bean.data?.voteInfo?.let { vote ->
                activity.masterView?.run {
                    findViewById<TextView>(R.id.master_vote_num).text = vote.master.toString()
                }
            }

            // packPapersAllMore is assigned even when packPapers is missing, so such a response
            // sets it to null.
            activity.packPapersAllMore = bean.data?.packPapers?.more
            // paperList is replaced rather than appended, and it is cleared on each response that
            // carries packPapers.
            bean.data?.packPapers?.let { packPapers ->
                activity.paperList.clear()
                if (packPapers.data.isNotEmpty()) {
                    activity.paperList.addAll(packPapers.data)
                }
            }

            bean.data?.let { school ->
                if (school.documents.data.isNotEmpty()) {
                    // The two section rows are added only when pageIndex is 1 and the batch is
                    // non-empty. pageIndex then advances, so later pages from DocumentListObserver
                    // skip this step. Unlike those pages, the row 全部资源 also receives
                    // documents.more here.
                    if (activity.pageIndex == 1) {
                        activity.resourceList.add(SearchLog(1, "全部资源", 0))
                        activity.resourceList.add(SearchLog(2, "资源列表", 0))
                    }

                    activity.resourceList.forEach { item: SearchLog ->
                        if (item.name == "全部资源") {
                            item.data = school.documents.more
                        }
                        if (item.name == "资源列表") {
                            item.softs.addAll(school.documents.data)
                        }
                    }

                    activity.pageIndex++
                }
                // The adapter is refreshed even for an empty batch, and docAllJump takes
                // documents.more in every case.
                activity.resourceAdapter.notifyDataSetChanged()
                activity.docAllJump = school.documents.more
            }

            // The master card is removed when masterInfo is null, and the paper header is removed
            // when paperList is empty after this response.
            activity.masterView?.let { masterView ->
                if (bean.data?.masterInfo == null) {
                    activity.resourceAdapter.removeHeaderView(masterView)
                }
            }
            if (activity.paperView != null && activity.paperList.isEmpty()) {
                activity.resourceAdapter.removeHeaderView(activity.paperView)
            }
            activity.paperAdapter.notifyDataSetChanged()
        }
    }
}
