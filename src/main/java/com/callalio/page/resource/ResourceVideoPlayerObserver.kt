/*
 * Observes the video-address response for the video resource screen. On success with a non-blank
 * playURL, it sets up video_player with that URL, shows coverURL in the poster view and starts
 * playback.
 */
package com.callalio.page.resource

import android.net.Uri

import androidx.lifecycle.Observer

import cn.jzvd.JzvdStd

import com.soldatix.client.R
import com.callalio.bean.ResourceVideoBean
import com.callalio.bean.RetrofitBaseBean

/**
 * <pre>
 * desc: 视频播放地址
 * </pre>
 */
class ResourceVideoPlayerObserver(private val activity: ResourceVideoActivity) : Observer<RetrofitBaseBean<ResourceVideoBean>> {
    @Override
    override fun onChanged(resourceVideoBeanRetrofitBaseBean: RetrofitBaseBean<ResourceVideoBean>) {
        if (resourceVideoBeanRetrofitBaseBean.isSuccess) {
            val bean: ResourceVideoBean = resourceVideoBeanRetrofitBaseBean.data ?: return
            // No media interface is set here, so the player keeps whatever engine it already has,
            // and coverURL is parsed only on this branch.
            if (bean.playURL.isNullOrBlank() == false) {
                activity.findViewById<JzvdStd>(R.id.video_player).setUp(bean.playURL, "")
                activity.findViewById<JzvdStd>(R.id.video_player).posterImageView.setImageURI(Uri.parse(bean.coverURL))
                activity.findViewById<JzvdStd>(R.id.video_player).startVideo()
            }
        }
    }
}
