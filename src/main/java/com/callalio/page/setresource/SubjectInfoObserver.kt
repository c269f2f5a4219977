/*
 * Fills the subject detail screen when subject info arrives. A successful response with data is
 * stored on the activity and a hit is recorded. The header views are then bound: cover image, type
 * label, title, a meta line, author and read count. Next, the two tab fragments are rebuilt and
 * the pager is pointed at the contents tab. Failed or empty responses change nothing. The title
 * that AppBarOffsetListener puts in the toolbar comes from the subjectInfoBean stored here.
 */
package com.callalio.page.setresource

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SubjectInfoBean
import com.callalio.view.TabPagerAdapter

internal class SubjectInfoObserver(private val activity: SubjectDetailActivity) : Observer<RetrofitBaseBean<SubjectInfoBean>> {
    override fun onChanged(bean: RetrofitBaseBean<SubjectInfoBean>) {
        if (bean.isSuccess) {
            bean.data?.also {
                activity.subjectInfoBean = it
                // The hit uses the activity's own subject id together with the stage id from the
                // response.
                activity.setResourceViewModel.recordSubjectHit(activity.subjectId, it.stageId)
                activity.run {
                    // The feature image is shown both while loading and when loading fails.
                    Glide.with(activity)
                        .load(it.imageAddress)
                        .placeholder(R.drawable.feature_img)
                        .error(R.drawable.feature_img)
                        .into(findViewById<ImageView>(R.id.item_icon))
                    val icon = findViewById<TextView>(R.id.icon_TV)
                    // The icon view stays hidden no matter what the response contains.
                    icon.visibility = View.GONE
                    // The short-name label is shown only when the type short name has text;
                    // otherwise it is hidden.
                    if (!it.typeShortName.isNullOrBlank()) {
                        (findViewById<TextView>(R.id.label_TV)).let { label ->
                            label.visibility = View.VISIBLE
                            label.text = it.typeShortName
                        }
                    } else {
                        (findViewById<TextView>(R.id.label_TV)).visibility = View.GONE
                    }
                    (findViewById<TextView>(R.id.item_title)).text = it.title
                    // Collects the non-blank parts of the meta line in a fixed order: grade,
                    // subject, province, then document count.
                    var stringBuilder = ArrayList<String>()
                    if (!it.gradeName.isNullOrBlank()) {
                        stringBuilder.add(it.gradeName)
                    }
                    if (!it.subjectName.isNullOrBlank()) {
                        stringBuilder.add(it.subjectName)
                    }
                    if (!it.provinceName.isNullOrBlank()) {
                        stringBuilder.add(it.provinceName)
                    }
                    // The count text always includes its suffix, so 12 resources become "12份文档"
                    // and it is appended even when resourceCount is 0.
                    val fileCount = "${it.resourceCount}份文档"
                    if (!fileCount.isNullOrBlank()) {
                        stringBuilder.add("${it.resourceCount}份文档")
                    }
                    // Joins the parts with " | ", so grade "G", subject "S" and 12 resources give
                    // "G | S | 12份文档".
                    var s = ""
                    for (eventBean in stringBuilder) {
                        if (s.isNotEmpty()) {
                            s += " | "
                        }
                        s += eventBean
                    }
                    (findViewById<TextView>(R.id.multi_TV)).text = s
                    findViewById<TextView>(R.id.author_in_TV).run {
                        text = "作者：" + it.authorName + " >"
                    }
                    // The linked author view with a trailing ">" is shown and the plain author
                    // view is hidden, though both are given the author name.
                    findViewById<TextView>(R.id.author_in_TV).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.author_TV).visibility = View.GONE
                    findViewById<TextView>(R.id.author_TV).run {
                        text = "作者：" + it.authorName
                    }
                    findViewById<TextView>(R.id.read_num_TV).text = "${it.hits}人阅读"
                    // Each successful response rebuilds the list from empty, so it holds just two
                    // fragments: brief at index 0 and contents at index 1. AppBarOffsetListener
                    // looks up index 1 as the contents fragment.
                    if (activity.fragmentList.isNotEmpty()) {
                        activity.fragmentList.clear()
                    }
                    activity.fragmentList.add(SubjectBriefFragment.newInstance(activity.subjectInfoBean))
                    activity.fragmentList.add(SubjectContentsFragment.newInstance(activity.subjectInfoBean))
                    findViewById<ViewPager>(R.id.set_view_pager).adapter = TabPagerAdapter(
                        activity.fragmentList,
                        activity.titleList,
                        activity.supportFragmentManager
                    )
                    // The screen opens on the contents tab, index 1.
                    findViewById<ViewPager>(R.id.set_view_pager).currentItem = 1
                }
            }
        }
    }
}
