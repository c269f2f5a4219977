package com.soldatix.training.other

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd

/**
 * Media interface of the training players. The data source is a map with "type": "UrlSource"
 * plays map["url"] with the system MediaPlayer; "VidAuth" (a VOD id with its play auth) needs the
 * VOD service, which this build does not have, so it reports a playback error.
 */
class AliyunVideoPlayer(jzvd: Jzvd) : JZMediaSystem(jzvd) {

    /** The type/url map: the data source's own map, or the map passed as its one url. */
    private fun sourceMap(): Map<*, *>? {
        val dataSource = jzvd.jzDataSource ?: return null
        if (dataSource.urlsMap?.containsKey("type") == true) return dataSource.urlsMap
        return dataSource.currentUrl as? Map<*, *>
    }

    override fun prepare() {
        release()
        mMediaHandlerThread = HandlerThread("JZVD")
        mMediaHandlerThread.start()
        mMediaHandler = Handler(mMediaHandlerThread.looper)
        handler = Handler()
        val source = sourceMap()
        val url = if (source == null) jzvd.jzDataSource?.currentUrl?.toString()
        else if (source["type"] == "UrlSource") source["url"]?.toString() else null
        mMediaHandler.post {
            if (url.isNullOrBlank()) {
                handler.post { jzvd.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED) }
                return@post
            }
            try {
                val player = MediaPlayer()
                mediaPlayer = player
                player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                player.isLooping = jzvd.jzDataSource.looping
                player.setOnPreparedListener(this)
                player.setOnCompletionListener(this)
                player.setOnBufferingUpdateListener(this)
                player.setScreenOnWhilePlaying(true)
                player.setOnSeekCompleteListener(this)
                player.setOnErrorListener(this)
                player.setOnInfoListener(this)
                player.setOnVideoSizeChangedListener(this)
                player.setDataSource(jzvd.context, android.net.Uri.parse(url), jzvd.jzDataSource.headerMap)
                player.prepareAsync()
                SAVED_SURFACE?.let { player.setSurface(Surface(it)) }
            } catch (e: Exception) {
                e.printStackTrace()
                handler.post { jzvd.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO) }
            }
        }
    }

}
