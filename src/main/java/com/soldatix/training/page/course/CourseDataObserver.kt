/*
 * Reacts to a course response by rebuilding the activity's shared category list and then opening
 * one chapter, either in TrainingCourseInfoActivity, which also receives the stored video
 * position, or in TrainingResourceReadActivity. The chapter is chosen by buyStatus: for 2 it asks
 * the activity for a cached chapter, otherwise it looks up the id kept by getCurrentCourseId, and
 * both paths fall back to findDefaultChapter. Nothing happens when the response failed or carries
 * no course body.
 */
package com.soldatix.training.page.course

import androidx.lifecycle.Observer
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.util.CourseUtils
import com.callalio.bean.RetrofitBaseBean

/**
 * Holds the activity so it can reach its shared category list and lookup helpers, and act as the
 * start context for the next screens.
 */
internal class CourseDataObserver constructor(private val activity: TrainingCategoryActivity) :
    Observer<RetrofitBaseBean<TrainingBaseBean<CourseBean>>> {

    override fun onChanged(courseBeanTrainingBaseBeanRetrofitBaseBean: RetrofitBaseBean<TrainingBaseBean<CourseBean>>) {
        if (courseBeanTrainingBaseBeanRetrofitBaseBean.isSuccess) {
            courseBeanTrainingBaseBeanRetrofitBaseBean.data?.data?.run {
                // Cleared before the chapters are walked, so nothing from an earlier response
                // remains when the lookups below read the list; a null chapterList leaves it
                // empty.
                TrainingCategoryActivity.getCategoryList(activity).clear()
                chapterList?.forEach {
                    activity.visitTree(it) {}
                }
                if (buyStatus == 2) {
                    val chapterBean = TrainingCategoryActivity.findCachedChapter(
                        activity,
                        TrainingCategoryActivity.getCategoryList(
                            activity
                        )
                    )
                    if (chapterBean != null) {
                        // Type 2 opens the video info page and type 3 the reading page; any other
                        // type opens nothing, and the null fallback below is skipped because a
                        // chapter was found.
                        when (chapterBean.type) {
                            2 -> {
                                TrainingCourseInfoActivity.start(
                                    activity,
                                    this.id,
                                    chapterBean.id,
                                    this,
                                    TrainingCategoryActivity.getVideoPositionBean(
                                        activity
                                    )
                                )
                            }
                            3 -> {
                                TrainingResourceReadActivity.launch(
                                    activity,
                                    this.id,
                                    chapterBean.id,
                                    this
                                )
                            }
                        }
                    }
                    // Unlike the other branch, this start happens even when findDefaultChapter
                    // returns null, passing a null chapter id.
                    if (chapterBean == null) TrainingCourseInfoActivity.start(
                        activity,
                        this.id,
                        TrainingCategoryActivity.findDefaultChapter(
                            activity,
                            TrainingCategoryActivity.getCategoryList(
                                activity
                            )
                        )?.id,
                        this, TrainingCategoryActivity.getVideoPositionBean(
                            activity
                        )
                    )

                } else {
                    // The stored id is only a candidate: if findChapterById finds no such chapter
                    // in the rebuilt list, chapterBean becomes null and the default chapter is
                    // used; a null stored id gives null directly.
                    val chapterBean = TrainingCategoryActivity.getCurrentCourseId()?.let {
                        CourseUtils.findChapterById(
                            TrainingCategoryActivity.getCategoryList(
                                activity
                            ), it
                        ) ?: kotlin.run {
                            TrainingCategoryActivity.getCurrentCourseId()
                            null
                        }
                    }

                    if (chapterBean != null) {
                        // Here every type other than 2, not only 3, goes to the reading page.
                        if (chapterBean.type == 2) {
                            TrainingCourseInfoActivity.start(
                                activity,
                                this.id,
                                chapterBean.id,
                                this,
                                TrainingCategoryActivity.getVideoPositionBean(
                                    activity
                                )
                            )
                        } else {
                            TrainingResourceReadActivity.launch(
                                activity,
                                this.id,
                                chapterBean.id,
                                this
                            )
                        }
                    } else {
                        val chapter = TrainingCategoryActivity.findDefaultChapter(
                            activity,
                            TrainingCategoryActivity.getCategoryList(
                                activity
                            )
                        )
                        // With no default chapter, or one whose type is neither 2 nor 3, nothing
                        // is opened.
                        if (chapter != null) {
                            if (chapter.type == 2) {
                                TrainingCourseInfoActivity.start(
                                    activity,
                                    this.id,
                                    chapter.id,
                                    this,
                                    TrainingCategoryActivity.getVideoPositionBean(
                                        activity
                                    )
                                )
                            } else if (chapter.type == 3) {
                                TrainingResourceReadActivity.launch(
                                    activity,
                                    this.id,
                                    chapter.id,
                                    this
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
