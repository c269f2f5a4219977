/*
 * Starts playback in the activity's JzvdStd player when a successful response carries a usable
 * play URL. The player uses the JZMediaExo media interface.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import cn.jzvd.JzvdStd
import com.soldatix.client.R
import com.callalio.bean.ResourceVideoBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.Jzvd.JZMediaExo

/** 视频播放对象 */
class VideoPlayObserver(private val activity: ResourceActivity): Observer<RetrofitBaseBean<ResourceVideoBean>>{
    override fun onChanged(bean: RetrofitBaseBean<ResourceVideoBean>) {
        if (bean.isSuccess) {
            bean.data?.let {
                // A null, empty or whitespace-only URL skips setup and playback.
                if (!it.playURL.isNullOrBlank()) {
                    activity.findViewById<JzvdStd>(R.id.video_player).setUp(it.playURL, "")
                    // The media interface is set after setUp and before startVideo, so it is in
                    // place when playback begins.
                    activity.findViewById<JzvdStd>(R.id.video_player).setMediaInterface(JZMediaExo::class.java)
                    activity.findViewById<JzvdStd>(R.id.video_player).startVideo()
                }
            }
        }
    }
}
