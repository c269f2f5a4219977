/*
 * Fills the organization home page from one combined response. On success it records the owner's
 * id, and for logged-in users it sends that id to userViewModel. It then writes the counts, the
 * intro and a view-point record into the header view, and sets the owner's name and round avatar.
 * Next it refills the recent and limited-time lists, removes their header views when they are
 * empty, and appends the albums to resourceList. The activity's lists, page index and flags are
 * shared with the other observers, and all three adapters are notified at the end.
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
import com.callalio.bean.OrgIndexBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SearchLogNew
import java.text.DecimalFormat

/**
 * 机构主页监听
 */
internal class OrgIndexObserver<T> constructor(private val activity: OrgInfoPageActivity) : Observer<RetrofitBaseBean<OrgIndexBean>> {
    override fun onChanged(t: RetrofitBaseBean<OrgIndexBean>) {
        if (t?.isSuccess == true) {
            // A missing master or userId falls back to 0, and that 0 is still sent in the request
            // below.
            activity.authorId = t.data?.master?.userId ?: 0
            // Only logged-in users trigger this request; for guests the attention button keeps
            // whatever it shows.
            if (ZxxkApplication.isLogin()) {
                val bodyMap = mutableMapOf<String, String>()
                bodyMap["attentionType"] = "3"
                bodyMap["authorId"] = activity.authorId.toString()
                activity.userViewModel.loadWithParams(bodyMap)
            }

            t.data?.organizationInfo?.let { organizationInfo ->
                activity.headView?.let { headView ->
                    val resourceCount = if (organizationInfo.resourceCount > 9999) {
                        // Counts above 9999 are shown in units of 万 with two decimals. For
                        // example, 25000 becomes 2.5 and prints as 2.50万, while 9999 prints
                        // unchanged.
                        val df = DecimalFormat("#.00")
                        "" + df.format(organizationInfo.resourceCount.toFloat() / 10000) + "万"
                    } else {
                        "" + organizationInfo.resourceCount
                    }
                    val hits = if (organizationInfo.hits > 9999) {
                        val df = DecimalFormat("#.00")
                        "" + df.format(organizationInfo.hits.toFloat() / 10000) + "万"
                    } else {
                        "" + organizationInfo.hits
                    }
                    // Html.fromHtml lets only the number be coloured inside the sentence.
                    headView.findViewById<TextView>(R.id.total_count).text = Html.fromHtml("共 <font color='#fe4509'>${resourceCount}</font> 本书")
                    headView.findViewById<TextView>(R.id.total_views).text = Html.fromHtml("<font color='#fe4509'>${hits}</font> 人阅读过")
                    if (!organizationInfo.intro.isNullOrBlank()) {
                        headView.findViewById<TextView>(R.id.user_intro).text = organizationInfo.intro
                        headView.findViewById<LinearLayout>(R.id.user_intro_layout).visibility = View.VISIBLE
                        // The ellipsis is cleared before layout so that the posted task measures
                        // the full text's line count; the task sets the ellipsis again afterwards.
                        headView.findViewById<TextView>(R.id.user_intro).ellipsize = null
                        // Posting delays the fold check until the TextView has been laid out with
                        // the new text.
                        headView.findViewById<TextView>(R.id.user_intro).post(UserIntroFoldTask(headView, organizationInfo, this))
                    } else {
                        headView.findViewById<LinearLayout>(R.id.user_intro_layout).visibility = View.GONE
                    }

                    val viewPointParam = mutableMapOf<String, String>()
                    viewPointParam["id"] = organizationInfo.orgId.toString()
                    viewPointParam["targetType"] = "81"
                    // A view of this organization is recorded with target type 81 every time a
                    // successful response arrives while the header view exists, including on
                    // reloads.
                    activity.commonViewModel.addViewPoint(viewPointParam)


                }
            }

            t.data?.master?.let { userPageInfo ->
                activity.userPageInfo = userPageInfo
                // The adapter keeps its own reference, so both the activity and the adapter must
                // be given the object.
                activity.resourceAdapter.userPageInfo = activity.userPageInfo
                activity.headView?.let { headView ->
                    headView.findViewById<TextView>(R.id.user_name).text = userPageInfo.userName
                    Glide.with(activity)
                        .load(userPageInfo.avatar)
                        .apply(RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                        .placeholder(R.drawable.icon_head_default)
                        .error(R.drawable.icon_head_default)
                        .into(headView.findViewById<ImageView>(R.id.user_head))
                }

            }

            // Each list is cleared only when its section is present in the response; if
            // recentPublish is missing, recentList keeps its earlier contents.
            t.data?.recentPublish?.let { recentPublish ->
                activity.recentList.clear()
                recentPublish.data?.let {
                    if (it.isNotEmpty()) {
                        activity.recentList.addAll(it)
                    }
                }
                activity.recentMore = recentPublish.more
            }


            t.data?.limitTime?.let { limitTimeResult ->
                activity.limitList.clear()
                if (limitTimeResult.data.isNotEmpty()) {
                    activity.limitList.addAll(limitTimeResult.data)
                }
                activity.limitMore = limitTimeResult.more
            }

            // This runs after both lists are refilled, so a header is removed only when its
            // section really has no items.
            if (activity.recentView != null && activity.recentList.isEmpty()) {
                activity.resourceAdapter.removeHeaderView(activity.recentView!!)
            }

            if (activity.limitView != null && activity.limitList.isEmpty()) {
                activity.resourceAdapter.removeHeaderView(activity.limitView!!)
            }

            t.data?.let { data ->
                if (data.albums.data.isNotEmpty()) {
                    // The title rows follow the same rule as in the album-list observer: they are
                    // added only on the first page, so a reload must empty resourceList whenever
                    // it resets pageIndex.
                    if (activity.pageIndex == 1) {
                        var albumTitle = SearchLogNew(1, "全部书籍", 0)
                        activity.resourceList.add(albumTitle)

                        albumTitle = SearchLogNew(2, "专题列表", 0)
                        activity.resourceList.add(albumTitle)
                    }

                    activity.resourceList.forEach {
                        if (it.name == "专题列表") {
                            it.subjects.addAll(data.albums.data)
                        }
                    }
                    activity.pageIndex++
                }
                // albumsMore is stored even when the album page is empty, and the adapter receives
                // it before redrawing.
                activity.albumsMore = data.albums.more
                activity.resourceAdapter.setAllMore(activity.albumsMore)
                activity.resourceAdapter.notifyDataSetChanged()
            }
            // The recent and limited-time adapters are notified whether or not their lists
            // changed.
            activity.recentAdapter.notifyDataSetChanged()
            activity.limitAdapter.notifyDataSetChanged()
        }
    }
}
