/*
 * Observes a video-address response for the reading screen. When the response succeeds with a
 * non-blank playURL, it loads that address into the activity's video_player, sets the JZMediaExo
 * media interface and starts playback.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer

import cn.jzvd.JzvdStd

import com.soldatix.client.R
import com.callalio.bean.ResourceVideoBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.Jzvd.JZMediaExo

/**
 * <pre>
 * desc: 视频播放地址
 * </pre>
 */
class ResourceReadVideoObserver(private val activity: ResourceReadActivity) : Observer<RetrofitBaseBean<ResourceVideoBean>> {
    @Override
    override fun onChanged(resourceVideoBeanRetrofitBaseBean: RetrofitBaseBean<ResourceVideoBean>) {
        // A failed response, missing data or a null or blank URL leaves the player unchanged.
        if (resourceVideoBeanRetrofitBaseBean.isSuccess) {
            val bean: ResourceVideoBean = resourceVideoBeanRetrofitBaseBean.data ?: return
            if (bean.playURL.isNullOrBlank() == false) {
                activity.findViewById<JzvdStd>(R.id.video_player).setUp(bean.playURL, "")
                activity.findViewById<JzvdStd>(R.id.video_player).setMediaInterface(JZMediaExo::class.java)
                activity.findViewById<JzvdStd>(R.id.video_player).startVideo()
            }
        }
    }
}
