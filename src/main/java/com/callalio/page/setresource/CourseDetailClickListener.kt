/*
 * Handles a tap on a course chapter row in one of two ways: it either sends the user to the
 * purchase flow or opens the chapter. A locked chapter goes to the buyCourse method of whichever
 * host activity matches the adapter's playState. An open chapter of type 3 closes any open
 * resource through a local broadcast and then starts the reading screen. An open chapter of type 2
 * plays its video, either by starting the info activity or by playing in place.
 */
package com.callalio.page.setresource

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.page.course.TrainingCourseInfoActivity
import com.soldatix.training.page.course.TrainingResourceReadActivity
import com.soldatix.training.util.AppConfig
import com.callalio.base.ZxxkApplication

internal class CourseDetailClickListener(
    private val view: View, private val adapter: CourseDetailAdapter,
    private val holder: BaseViewHolder, private val bean: CourseBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The click is recorded first, so it is tracked whichever branch runs.
        DataAutoTrackHelper.trackViewOnClick(v)
        // Elvis binds tighter than !=, so this reads courseBuyStatus==2 && (freeStatus ?: 1)!=1 &&
        // trySeeStatus==2. A null chapterBean gives freeStatus 1, which makes show false.
        var show=adapter.courseBuyStatus==2&&bean.chapterBean?.freeStatus ?: 1!=1&&bean.chapterBean?.trySeeStatus==2
        // The purchase path also runs when the app lacks full access and trySeeStatus is 2,
        // whatever the buy status. If the context is not the expected activity, the as? cast
        // yields null and nothing happens.
        if(show||(!ZxxkApplication.instance.hasFullAccess()&&bean.chapterBean?.trySeeStatus==2)){
            if (adapter.playState){
                (view.context as? TrainingResourceReadActivity)?.buyCourse()
            }else{
                (view.context as? TrainingCourseInfoActivity)?.buyCourse()
            }
        }else{
            // Reset on every open path, including types other than 2 and 3, which do nothing else.
            adapter.isFromDialog=false
            if (bean.chapterBean?.type==3){
                // Sent before the launch so that listeners close the current resource first.
                LocalBroadcastManager.getInstance(view.context)
                    .sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_RESOURCE_CLOSE"))
                bean.chapterBean?.let{
                    (view.context as? TrainingCourseInfoActivity)?.setReloadStatus()
                    TrainingResourceReadActivity.launch(view.context,it.courseId,it.id,adapter.courseBean)
                }
            }else if (bean.chapterBean?.type==2){
                // If playState is true, a new info activity is started with the saved video
                // position. Otherwise the video plays in the current info activity at its
                // defaultClarity.
                if (adapter.playState){
                    bean.chapterBean?.let{
                TrainingCourseInfoActivity.start(view.context,it.courseId,it.id,adapter.courseBean,adapter.videoPositionBean)
                    }
                }else{
                    (view.context as? TrainingCourseInfoActivity)?.run { toPlayVideo(bean.chapterBean?.id,defaultClarity) }
                }
            }

        }

    }
}
