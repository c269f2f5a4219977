/*
 * Handles a course-structure response for WatchVideoFragment and opens the chapter to study next.
 * On success it rebuilds the fragment's allVideoList from the chapter tree, then picks a target.
 * For a course with buyStatus 2 that is the first trial chapter, or else the first leaf. Otherwise
 * it is the chapter matching owner.lastStudyId, or else the first leaf. Chapter type 2 opens
 * TrainingCourseInfoActivity with owner.videoPositionBean, and type 3 opens
 * TrainingResourceReadActivity. It reads lastStudyId and videoPositionBean, which
 * VideoProgressObserver2 stores on the fragment.
 */
package com.soldatix.training.page.home

import androidx.lifecycle.Observer
import com.soldatix.training.bean.ChapterBean
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.page.course.TrainingCourseInfoActivity
import com.soldatix.training.page.course.TrainingResourceReadActivity
import com.soldatix.training.util.CourseUtils
import com.callalio.bean.RetrofitBaseBean

class CourseInfoObserver(private val owner: WatchVideoFragment) : Observer<RetrofitBaseBean<TrainingBaseBean<CourseBean>>> {
    override fun onChanged(it: RetrofitBaseBean<TrainingBaseBean<CourseBean>>) {
        // A failed response, or one without course data, opens nothing.
        if (it.isSuccess) {
            val course = it.data?.data
            course?.let { courseBean ->
                owner.allVideoList.clear()
                // 遍历课程结构
                courseBean.chapterList?.forEach {
                    // The list is cleared first, so the searches below never see entries from a
                    // previous response; the walk's callback is empty.
                    owner.visitTree(it) { }
                }

                // 如果没开通
                if (courseBean.buyStatus == 2) {
                    // 找试看视频
                    val chapterBean = owner.findFirstTryseeLeaf(owner.allVideoList)
                    if (chapterBean == null) {
                        // With no trial chapter, the course page opens at the first leaf whatever
                        // its type, and with a null chapter id when findFirstLeaf returns null.
                        val firstLeaf = owner.findFirstLeaf(owner.allVideoList)
                        // A null context, as for a detached fragment, skips navigation silently.
                        owner.context?.apply {
                            TrainingCourseInfoActivity.start(
                                this,
                                courseBean.id,
                                firstLeaf?.id,
                                courseBean,
                                owner.videoPositionBean
                            )
                        }
                    } else {
                        owner.context?.apply {
                            // A trial chapter whose type is neither 2 nor 3 opens nothing.
                            if (chapterBean.type == 2) {// 找到试看视频，跳试看视频
                                TrainingCourseInfoActivity.start(
                                    this,
                                    courseBean.id,
                                    chapterBean.id,
                                    courseBean,
                                    owner.videoPositionBean
                                )
                            } else if (chapterBean.type == 3) {// 找到试看资料，跳资料页
                                // The resource reader gets no videoPositionBean, unlike the course
                                // page.
                                TrainingResourceReadActivity.launch(this,
                                    courseBean.id,
                                    chapterBean.id,
                                    courseBean,
                                )
                            }
                        }

                    }

                } else {
                    // 如果开通了

                    // 最后一个学习的ChapterBean
                    var lastStudyChapterBean: ChapterBean? = null
                    // lastStudyId上次学习的课程id
                    owner.lastStudyId?.let { lastStudyId ->
                        // 在课程结构中找到id == lastStudyId的ChapterBean
                        lastStudyChapterBean =
                            CourseUtils.findChapterById(owner.allVideoList, lastStudyId)

                        // 判空
                        if (lastStudyChapterBean == null) {
                            // 没找到
                            owner.lastStudyId
                        }
                    }

                    // 判空
                    if (lastStudyChapterBean != null) {
                        // Unlike the other branches, any type other than 2, not just type 3, is
                        // sent to the resource reader.
                        if (lastStudyChapterBean!!.type == 2) {// 视频课ID
                            owner.context?.apply {
                                TrainingCourseInfoActivity.start(
                                    this,
                                    courseBean.id,
                                    lastStudyChapterBean!!.id,
                                    courseBean,
                                    owner.videoPositionBean
                                )
                            }
                        } else {// 资料课
                            owner.context?.apply {
                                TrainingResourceReadActivity.launch(this,
                                    courseBean.id,
                                    lastStudyChapterBean!!.id,
                                    courseBean,
                                )
                            }
                        }

                    } else {
                        // 无学习历史
                        owner.findFirstLeaf(owner.allVideoList)?.let { chapterBean ->
                            owner.context?.apply {
                                // Reached when lastStudyId is null or not found in allVideoList;
                                // an empty list yields no leaf and so no navigation. Types other
                                // than 2 and 3 open nothing.
                                if (chapterBean.type == 2) {
                                    TrainingCourseInfoActivity.start(
                                        this,
                                        courseBean.id,
                                        chapterBean.id,
                                        courseBean,
                                        owner.videoPositionBean
                                    )
                                } else if (chapterBean.type == 3) {
                                    TrainingResourceReadActivity.launch(this,
                                        courseBean.id,
                                        chapterBean.id,
                                        courseBean,
                                    )
                                }
                            }

                        }
                    }
                }
            }
        }
    }
}
