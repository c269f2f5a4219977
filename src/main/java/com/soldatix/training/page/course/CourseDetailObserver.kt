/*
 * Reacts to the recommended-courses response for the course detail page by appending rows to the
 * fragment's shared courseBeanList and rebuilding the detail list. On success with items it
 * appends a CourseBean(9) titled as the recommendation header, a CourseBean(8) carrying the
 * fragment's recommendList, and a CourseBean(10). With a null or empty list it appends only the
 * CourseBean(10). Either way it then installs a vertical layout manager and a new
 * CourseDetailAdapter built from the fragment's fields, and jumps to the last studied chapter if
 * one is known. A failed response leaves the fragment untouched.
 */
package com.soldatix.training.page.course

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.TrainingPagingBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.page.setresource.CourseDetailAdapter

internal class CourseDetailObserver(private val fragment: TrainingCourseInfoFragment) : Observer<RetrofitBaseBean<TrainingBaseBean<TrainingPagingBean<CourseBean>>>> {
    override fun onChanged(it: RetrofitBaseBean<TrainingBaseBean<TrainingPagingBean<CourseBean>>>) {
        if (it.isSuccess) {
            // The "== true" comparison treats a null list, or null data at any level, the same as
            // an empty list, so exactly one of the two blocks below runs on success.
            if (it.data?.data?.list?.isNotEmpty() == true) {
                var r = CourseBean(9)
                r.courseTitle = "相关推荐"
                fragment?.courseBeanList?.add(r)
                // The recommendations are appended to the fragment's existing list and nothing is
                // cleared first, so each further successful emission adds another header,
                // recommendation row and footer.
                fragment?.recommendList?.addAll(it.data!!.data!!.list)
                var courseRecommendationFileList = CourseBean(8)
                courseRecommendationFileList.recommendList = fragment?.recommendList
                fragment?.courseBeanList?.add(courseRecommendationFileList)
                var footerView = CourseBean(10)
                fragment?.courseBeanList?.add(footerView)

                //显示设置章节列表
                fragment?.requireView()?.findViewById<RecyclerView>(R.id.course_detail_RV)?.layoutManager =
                        LinearLayoutManager(fragment?.context).apply {
                            orientation = LinearLayoutManager.VERTICAL
                        }
                // The adapter is created only after all rows are appended, and it gets the
                // fragment's list together with its buy status, pay type, chapter id, detail bean,
                // file list and video position.
                fragment?.requireView()?.findViewById<RecyclerView>(R.id.course_detail_RV)?.adapter =
                        CourseDetailAdapter(fragment.courseBeanList, fragment.courseBuyStatus, fragment.coursePayType, fragment.chapterId, fragment.courseDetailBean, fragment.courseBeanFileList, false, false, fragment.videoPositionBean)
                // The jump runs only when lastStudyChapterId is non-null, and only after the
                // adapter is attached, so the list it moves through is already populated.
                fragment?.courseDetailBean?.lastStudyChapterId?.let { lastStudyChapterId ->
                    fragment.toCatalogNode(lastStudyChapterId)
                }
            }

            // This is the exact complement of the first check. The result has only the footer row,
            // followed by the same layout-manager, adapter and jump steps.
            if (it.data?.data?.list == null || it.data!!.data!!.list.isEmpty()) {
                var footerView = CourseBean(10)
                fragment?.courseBeanList?.add(footerView)

                //显示设置章节列表
                fragment?.requireView()?.findViewById<RecyclerView>(R.id.course_detail_RV)?.layoutManager =
                        LinearLayoutManager(fragment?.context).apply {
                            orientation = LinearLayoutManager.VERTICAL
                        }
                fragment?.requireView()?.findViewById<RecyclerView>(R.id.course_detail_RV)?.adapter =
                        CourseDetailAdapter(fragment.courseBeanList, fragment.courseBuyStatus, fragment.coursePayType, fragment.chapterId, fragment.courseDetailBean, fragment.courseBeanFileList, false, false, fragment.videoPositionBean)
                fragment?.courseDetailBean?.lastStudyChapterId?.let { lastStudyChapterId ->
                    fragment.toCatalogNode(lastStudyChapterId)
                }
            }
        }
    }
}
