/*
 * Handles the course-detail response for TrainingStudioActivity and opens the chapter page to
 * start from. On success with a course, it first rebuilds the activity's flat allVideoList by
 * passing each top-level chapter to visitTree. It then picks a chapter from that list. When
 * buyStatus is 2 it uses findLastStudyChapter; otherwise it matches activity.lastStudyId through
 * CourseUtils.findChapterById. With no match it falls back to findFirstLeaf. Type 2 chapters open
 * TrainingCourseInfoActivity together with videoPositionBean, and type 3 chapters open
 * TrainingResourceReadActivity. lastStudyId and videoPositionBean are read as they stand when the
 * response arrives.
 */
package com.soldatix.training.page.course

import androidx.lifecycle.Observer
import com.soldatix.training.bean.ChapterBean
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.util.CourseUtils
import com.callalio.bean.RetrofitBaseBean

/**
 * 课程详情
 */
class CourseObserver(private val activity: TrainingStudioActivity) :
  Observer<RetrofitBaseBean<TrainingBaseBean<CourseBean>>> {
  override fun onChanged(it: RetrofitBaseBean<TrainingBaseBean<CourseBean>>) {
    //成功
    if (it.isSuccess) {
      // The course sits two wrappers deep, so a null at either level means nothing is opened.
      val courseBean = it.data?.data
      if (courseBean != null) {
        // The list is emptied before the walk, so each response rebuilds it rather than adding to
        // the previous one.
        activity.allVideoList.clear()
        courseBean.chapterList?.forEach { chapterBean ->
          activity.visitTree(chapterBean) { }
        }

        if (courseBean.buyStatus == 2) {
          //如果上次使用过课程意图 则跳转那个意图

          var chapterBean: ChapterBean? = activity
                  .findLastStudyChapter(
                          activity.allVideoList
                  )
          // A found chapter whose type is neither 2 nor 3 opens nothing, and because chapterBean
          // stays non-null the fallback below is skipped as well.
          if (chapterBean != null) {
            if (chapterBean.type == 2) {
              TrainingCourseInfoActivity.start(
                      activity,
                      courseBean.id,
                      chapterBean.id,
                      courseBean,
                      activity.videoPositionBean
              )

            } else if (chapterBean.type == 3) {
              TrainingResourceReadActivity.launch(
                      activity,
                      courseBean!!.id,
                      chapterBean.id,
                      courseBean
              )
            }
          }
          //没有意图 就播放第一个子节点
          if (chapterBean == null) {
            // The fallback opens the video page whatever the leaf's type is. If there is no leaf,
            // a null chapter id is passed.
            chapterBean =
                    activity.findFirstLeaf(activity.allVideoList)
            TrainingCourseInfoActivity.start(
                    activity,
                    courseBean.id,
                    chapterBean?.id,
                    courseBean,
                    activity.videoPositionBean
            )
          }
        } else {
          //上次使用过课程意图
          var chapterBean: ChapterBean? = null
          // When lastStudyId is null this block is skipped and chapterBean stays null, so the
          // first-leaf fallback runs.
          activity.lastStudyId?.apply {
            chapterBean =
                    CourseUtils.findChapterById(
                            activity.allVideoList,
                            this
                    )
            if(chapterBean==null){
              activity.lastStudyId
            }
          }

          if (chapterBean == null) {
            chapterBean =
                    activity.findFirstLeaf(activity.allVideoList)
            // Here the leaf's type is checked. A missing leaf, or one that is neither 2 nor 3,
            // opens nothing.
            if (chapterBean?.type == 2) {
              //视频
              TrainingCourseInfoActivity.start(
                      activity,
                      courseBean.id,
                      chapterBean?.id,
                      courseBean,
                      activity.videoPositionBean
              )
            } else if (chapterBean?.type == 3) {
              //文档
              TrainingResourceReadActivity.launch(
                      activity,
                      courseBean.id,
                      chapterBean?.id,
                      courseBean
              )
            }
          } else {
            // For a matched chapter, every type other than 2 goes to the document reader, not only
            // type 3.
            if (chapterBean!!.type == 2) {
              //视频
              TrainingCourseInfoActivity.start(
                      activity,
                      courseBean.id,
                      chapterBean?.id,
                      courseBean,
                      activity.videoPositionBean
              )
            } else {
              //文档
              TrainingResourceReadActivity.launch(
                      activity,
                      courseBean.id,
                      chapterBean?.id,
                      courseBean
              )
            }
          }
        }
      }
    }
  }
}
