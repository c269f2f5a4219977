/*
 * Starts playback on the read screen's JzvdStd player when a successful video resource response
 * arrives.
 */
package com.soldatix.training.page.course

import androidx.lifecycle.Observer

import cn.jzvd.JzvdStd

import com.soldatix.client.R
import com.callalio.bean.ResourceVideoBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.Jzvd.JZMediaExo

class VideoPlayObserver(private val activity: TrainingResourceReadActivity) : Observer<RetrofitBaseBean<ResourceVideoBean>> {
    override fun onChanged(bean: RetrofitBaseBean<ResourceVideoBean>) {
        // A failed response, missing data or a blank playURL is ignored, and the player is left
        // untouched.
        if (bean.isSuccess) {
            bean.data?.let { data ->
                if (data.playURL?.isNotBlank() == true) {
                    activity.findViewById<JzvdStd>(R.id.video_player).setUp(data.playURL, "")
                    // The JZMediaExo media interface is set before startVideo so that this
                    // playback uses it.
                    activity.findViewById<JzvdStd>(R.id.video_player).setMediaInterface(JZMediaExo::class.java)
                    activity.findViewById<JzvdStd>(R.id.video_player).startVideo()
                }
            }
        }
    }
}
