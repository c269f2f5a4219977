/*
 * Turns a fetched course into navigation by rebuilding the activity's allVideoList from the course
 * chapters, picking one lesson and opening it. With buyStatus 2 it picks the first try-see leaf,
 * or else the first leaf. Otherwise it prefers the lesson matching lastStudyId and falls back to
 * the first leaf. Type 2 lessons open TrainingCourseInfoActivity with the saved videoPositionBean,
 * and type 3 lessons open TrainingResourceReadActivity. A failed response or a missing payload
 * opens nothing.
 */
package com.soldatix.training.page

import androidx.lifecycle.Observer
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.page.course.TrainingCourseInfoActivity
import com.soldatix.training.page.course.TrainingResourceReadActivity
import com.soldatix.training.util.CourseUtils
import com.callalio.bean.RetrofitBaseBean

/**
 * 课程信息观察者
 */
internal class CourseInfoObserver(private val activity: TrainingSearchActivity) : Observer<RetrofitBaseBean<TrainingBaseBean<CourseBean>>> {

    override fun onChanged(it: RetrofitBaseBean<TrainingBaseBean<CourseBean>>) {
        if (it.isSuccess) {
            it.data?.data?.let { courseBean ->
                activity.allVideoList.clear()
                courseBean.chapterList?.forEach { chapterBean ->
                    activity.visitTree(chapterBean) { }
                }
                // buyStatus 2 takes the try-see path; any other value takes the last-study path.
                if (courseBean.buyStatus == 2) {
                    val findFirstTryseeLeaf = activity.findFirstTryseeLeaf(activity.allVideoList)
                    if (findFirstTryseeLeaf != null) {
                        // A try-see leaf whose type is neither 2 nor 3 opens nothing.
                        if (findFirstTryseeLeaf.type == 2) TrainingCourseInfoActivity.start(
                            activity,
                            courseBean.id,
                            findFirstTryseeLeaf.id,
                            courseBean,
                            activity.videoPositionBean
                        )
                        else if (findFirstTryseeLeaf.type == 3) TrainingResourceReadActivity.launch(
                            activity,
                            courseBean.id,
                            findFirstTryseeLeaf.id,
                            courseBean
                        )
                    } else {
                        // With no try-see leaf, the first leaf opens TrainingCourseInfoActivity
                        // whatever its type. If there is no leaf at all, a null chapter id is
                        // passed.
                        val findFirstLeaf = activity.findFirstLeaf(activity.allVideoList)
                        TrainingCourseInfoActivity.start(
                            activity,
                            courseBean.id,
                            findFirstLeaf?.id,
                            courseBean,
                            activity.videoPositionBean
                        )
                    }
                } else {
                    // 根据上次学习的课时 id 查找课时
                    val chooseChapter =
                        activity.lastStudyId?.let { id ->
                            CourseUtils.findChapterById(activity.allVideoList, id)?.let { bean ->
                                bean
                            } ?: run {
                                activity.lastStudyId
                                null
                            }
                        }

                    // A null lastStudyId, or one that CourseUtils.findChapterById cannot match in
                    // allVideoList, leaves chooseChapter null and falls through to the first-leaf
                    // fallback.
                    chooseChapter?.let { chapter ->
                        if (chapter.type == 2) {
                            TrainingCourseInfoActivity.start(
                                activity,
                                courseBean.id,
                                chapter.id,
                                courseBean,
                                activity.videoPositionBean
                            )
                        } else {
                            // On this path any matched type other than 2 opens the reading page,
                            // not only type 3.
                            TrainingResourceReadActivity.launch(
                                activity,
                                courseBean.id,
                                chapter.id,
                                courseBean
                            )
                        }
                    } ?: run {
                        val findFirstLeaf = activity.findFirstLeaf(activity.allVideoList)
                        // Only types 2 and 3 open a page here; a null leaf or any other type opens
                        // nothing.
                        if (findFirstLeaf != null && findFirstLeaf.type == 2) TrainingCourseInfoActivity.start(
                            activity,
                            courseBean.id,
                            findFirstLeaf.id,
                            courseBean,
                            activity.videoPositionBean
                        )
                        else if (findFirstLeaf != null && findFirstLeaf.type == 3) TrainingResourceReadActivity.launch(
                            activity,
                            courseBean.id,
                            findFirstLeaf.id,
                            courseBean
                        )
                    }
                }
            }
        }
    }
}
