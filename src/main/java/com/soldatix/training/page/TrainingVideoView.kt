/*
 * Adapts the standard video player for a training page, adding a playback-speed picker, a row of
 * selectable clarity options, and a listener that can veto starting and hears about play, pause,
 * error and completion. The six speed buttons each write an index into speedIndex, highlight
 * themselves through changeSpeedBg and pass the matching entry of speeds to the media interface.
 * Clarity entries live in outputList, which setClarity fills and the lazily built adapter reads,
 * so both must see the same list object. On completion in fullscreen, the player is moved back
 * into the container saved on Jzvd.CONTAINER_LIST before the listener is told that playback
 * finished.
 */
package com.soldatix.training.page

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.soldatix.client.R
import com.soldatix.training.bean.ClarityBean
import com.soldatix.training.page.course.ClarityChapterAdapter
import kotlinx.android.synthetic.main.t_jz_layout_std.view.*

class TrainingVideoView(context: Context, attrs: AttributeSet) : JzvdStd(context, attrs) {

    override fun setScreenNormal() {
        // After the base class resets the layout, the fullscreen icon is switched back to the
        // enter-fullscreen drawable.
        super.setScreenNormal()
        fullscreen.setImageDrawable(
            resources.getDrawable(R.drawable.video_full)
        )
    }

    override fun gotoNormalCompletion() {
        // Stamps when fullscreen was left, then moves this view from the window's decor view back
        // into the container on top of the container stack; the stack must not be empty here.
        gobakFullscreenTime = System.currentTimeMillis()
        val vg = JZUtils.scanForActivity(jzvdContext).window.decorView as ViewGroup
        vg.removeView(this)
        // Detaches the rendering surface from its container because playback has already finished.
        textureViewContainer.removeView(textureView)
        // Removes whatever child holds the saved slot only when that index exists; for example,
        // with two children and blockIndex 2 nothing is removed and the next addView appends at
        // the end.
        if (Jzvd.CONTAINER_LIST.last.childCount > blockIndex) {
            Jzvd.CONTAINER_LIST.last.removeViewAt(blockIndex)
        }
        Jzvd.CONTAINER_LIST.last.addView(this, blockIndex, blockLayoutParams)
        // The pop must come after the reinsertion, because the reinsertion reads the container
        // through last.
        Jzvd.CONTAINER_LIST.pop()
        setScreenNormal()
        // Restores the status bar, the normal orientation and the system UI that fullscreen had
        // hidden.
        JZUtils.showStatusBar(jzvdContext)
        JZUtils.setRequestedOrientation(jzvdContext, Jzvd.NORMAL_ORIENTATION)
        JZUtils.showSystemUI(jzvdContext)
    }

    override fun gotoNormalScreen() {
        // Same exit path as gotoNormalCompletion, except that the rendering surface stays attached
        // and no child is removed at blockIndex before reinserting.
        gobakFullscreenTime = System.currentTimeMillis()
        val vg = JZUtils.scanForActivity(jzvdContext).window.decorView as ViewGroup
        vg.removeView(this)
        val last = Jzvd.CONTAINER_LIST.last
        last.addView(this, blockIndex, blockLayoutParams)
        Jzvd.CONTAINER_LIST.pop()
        setScreenNormal()
        fullscreenButton.setImageDrawable(
            resources.getDrawable(R.drawable.video_full)
        )
        JZUtils.showStatusBar(jzvdContext)
        JZUtils.setRequestedOrientation(jzvdContext, Jzvd.NORMAL_ORIENTATION)
        JZUtils.showSystemUI(jzvdContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.t_jz_layout_std
    }

    override fun init(context: Context?) {
        super.init(context)
        // Tapping the open speed panel closes it, and tapping the speed entry reopens it with the
        // current choice highlighted.
        speed_pick.setOnClickListener {
            speed_pick.visibility = View.GONE
        }
        ll_speed.setOnClickListener {
            changeSpeedBg(speedIndex)
            speed_pick.visibility = View.VISIBLE
        }
        t_iv_close.setOnClickListener {
            // Each tap flips clarityStatus and reports the new value to the clarity listener.
            clarityStatus = !clarityStatus
            clarityListener?.onClarityVisibilityChanged(clarityStatus)
        }
        speed_2.setOnClickListener {
            // Each speed button stores its index into speeds, highlights itself, applies that rate
            // when a media interface exists and closes the panel; index 0 here means 2.0x.
            speedIndex = 0
            changeSpeedBg(speedIndex)
            mediaInterface?.setSpeed(speeds[speedIndex])
            speed_pick.visibility = View.GONE
        }
        speed_175.setOnClickListener {
            speedIndex = 1
            changeSpeedBg(speedIndex)
            mediaInterface?.setSpeed(speeds[speedIndex])
            speed_pick.visibility = View.GONE
        }
        speed_15.setOnClickListener {
            speedIndex = 2
            changeSpeedBg(speedIndex)
            mediaInterface?.setSpeed(speeds[speedIndex])
            speed_pick.visibility = View.GONE
        }
        speed_125.setOnClickListener {
            speedIndex = 3
            changeSpeedBg(speedIndex)
            mediaInterface?.setSpeed(speeds[speedIndex])
            speed_pick.visibility = View.GONE
        }
        speed_1.setOnClickListener {
            speedIndex = 4
            changeSpeedBg(speedIndex)
            mediaInterface?.setSpeed(speeds[speedIndex])
            speed_pick.visibility = View.GONE
        }
        speed_half1.setOnClickListener {
            speedIndex = 5
            changeSpeedBg(speedIndex)
            mediaInterface?.setSpeed(speeds[speedIndex])
            speed_pick.visibility = View.GONE
        }
    }

    override fun setAllControlsVisiblity(
        topCon: Int,
        bottomCon: Int,
        startBtn: Int,
        loadingPro: Int,
        posterImg: Int,
        bottomPro: Int,
        retryLayout: Int
    ) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout)
        // The speed panel is hidden together with the bottom controls, but never shown by them
        if (bottomCon != View.VISIBLE) {
            speed_pick.visibility = bottomCon
        }
    }

    override fun onProgress(progress: Int, position: Long, duration: Long) {
        super.onProgress(progress, position, duration)
    }

    override fun dissmissControlView() {
        // Controls are hidden only while a video is active, so they stay visible in the normal,
        // error and finished states where the user needs the start or retry button.
        if (state != Jzvd.STATE_NORMAL
            && state != Jzvd.STATE_ERROR
            && state != Jzvd.STATE_AUTO_COMPLETE
        ) {
            // Posting defers the hiding until the view's queued work runs, so the hide happens on
            // the UI thread even when this is called from a timer.
            post {
                bottomContainer.visibility = View.INVISIBLE
                topContainer.visibility = View.INVISIBLE
                startButton.visibility = View.INVISIBLE
                clarityPopWindow?.dismiss()
            }
        }
    }

    /**
     * Lets the state listener block starting playback.
     */
    override fun clickStart() {
        // Comparing with true lets a missing listener count as no veto, so playback starts
        // normally.
        if (videoStateChanged?.interceptStart() == true) {
            return
        }
        super.clickStart()
    }

    // Gives the button at the given index the highlight drawable and every other button the plain
    // drawable; indices follow speeds, so 4 marks the 1.0x button, and any value outside 0 to 5
    // changes nothing.
    fun changeSpeedBg(speed: Int) {
        when (speed) {
            0 -> {
                speed_2.background = resources.getDrawable(R.drawable.shape_bg_ff6b00_29px)
                speed_175.background =
                    resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_15.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_125.background =
                    resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_1.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_half1.background =
                    resources.getDrawable(R.drawable.shape_bg_80000000_29px)
            }

            1 -> {
                speed_2.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_175.background =
                    resources.getDrawable(R.drawable.shape_bg_ff6b00_29px)
                speed_15.background =
                    resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_125.background =
                    resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_1.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_half1.background =
                    resources.getDrawable(R.drawable.shape_bg_80000000_29px)
            }

            2 -> {
                speed_2.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_175.background =
                    resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_15.background = resources.getDrawable(R.drawable.shape_bg_ff6b00_29px)
                speed_125.background =
                    resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_1.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_half1.background =
                    resources.getDrawable(R.drawable.shape_bg_80000000_29px)
            }

            3 -> {
                speed_2.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_175.background =
                    resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_15.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_125.background =
                    resources.getDrawable(R.drawable.shape_bg_ff6b00_29px)
                speed_1.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_half1.background =
                    resources.getDrawable(R.drawable.shape_bg_80000000_29px)
            }

            4 -> {
                speed_2.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_175.background =
                    resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_15.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_125.background =
                    resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_1.background = resources.getDrawable(R.drawable.shape_bg_ff6b00_29px)
                speed_half1.background =
                    resources.getDrawable(R.drawable.shape_bg_80000000_29px)
            }

            5 -> {
                speed_2.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_175.background =
                    resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_15.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_125.background =
                    resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_1.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                speed_half1.background =
                    resources.getDrawable(R.drawable.shape_bg_ff6b00_29px)
            }
        }
    }

    fun setClarity(clarityList: ArrayList<ClarityBean>?) {
        // The list is cleared and refilled in place rather than replaced, because the adapter
        // keeps the list object it received when it was first created.
        outputList?.clear()
        if (clarityList != null) {
            outputList?.addAll(clarityList)
            // The clarity row is shown for any non-null list, even an empty one, which then shows
            // only the default entry.
            clarity_LL.visibility = View.VISIBLE
        }
        // Without any clarity options a single default one is offered
        if (clarityList == null || clarityList.isEmpty()) {
            setDefault(outputList)
        }
        clarity_RV.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // The layout manager and adapter are set again on every call; notifyDataSetChanged makes
        // the row redraw from the refilled list.
        clarity_RV.adapter = clarityChapterAdapter
        clarityChapterAdapter.notifyDataSetChanged()
    }


    fun isVideoAvailable(): Boolean {
        // True only when a data source exists, holds at least one URL and has a current URL.
        return jzDataSource != null && jzDataSource.urlsMap.isNotEmpty() && jzDataSource.currentUrl != null
    }

    // Appends one preselected entry, so the clarity row never shows empty after setClarity.
    fun setDefault(list: ArrayList<ClarityBean>?) {
        list?.add(
            ClarityBean(
                "高清",
                "S00000002-100040", true
            )
        )
    }

    override fun onClick(view: View) {
        val id = view.id
        // Start and fullscreen are checked in a chain of their own; the second chain runs for
        // every click, and since view ids differ at most one branch in each chain acts.
        if (id == R.id.start) {
            clickStart()
        } else if (id == R.id.fullscreen) {
            clickFullscreen()
        }
        if (id == R.id.poster) {

        } else if (id == R.id.surface_container) {
            clickSurfaceContainer()
            // A tap on the video surface also closes the clarity popup, so it cannot linger over
            // the toggled controls.
            clarityPopWindow?.dismiss()
        } else if (id == R.id.back) {
            clickBack()
        } else if (id == R.id.back_tiny) {
            clickBackTiny()
        } else if (id == R.id.clarity) {
            clickClarity()
        } else if (id == R.id.retry_btn) {
            clickRetryBtn()
        }
    }

    override fun onStateError() {
        super.onStateError()
        videoStateChanged?.onStateError()
    }

    // Lets the host page follow playback; interceptStart returning true stops clickStart before
    // the base class starts anything.
    interface OnVideoStateChanged {
        fun onAutoCompletion()
        fun interceptStart(): Boolean
        fun onPlay()
        fun onPause()
        fun onStateError()
    }

    private var videoStateChanged: OnVideoStateChanged? = null

    fun setOnVideoStateChangeListener(videoPrepared: OnVideoStateChanged) {
        this.videoStateChanged = videoPrepared
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        videoStateChanged?.onPlay()
    }

    override fun onStatePause() {
        super.onStatePause()
        videoStateChanged?.onPause()
    }

    override fun setScreenFullscreen() {
        super.setScreenFullscreen()
        // Fullscreen hides the clarity button and shows the speed entry, but only on API 23
        // (Android 6.0) and later, so on older devices the speed panel cannot be opened from here.
        clarity.visibility = View.GONE
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            ll_speed.visibility = View.VISIBLE
        }
    }

    override fun onCompletion() {
        Runtime.getRuntime().gc()
        Log.i("JZVD", "onAutoCompletion  [" + this.hashCode() + "] ")
        // Progress timers and the brightness, progress and volume dialogs are stopped before the
        // state becomes auto-complete and the player is released.
        cancelProgressTimer()
        dismissBrightnessDialog()
        dismissProgressDialog()
        dismissVolumeDialog()
        onStateAutoComplete()
        mediaInterface.release()
        // Clearing the keep-screen-on flag lets the device sleep again once the video has ended.
        JZUtils.scanForActivity(context).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Saving 0 as the progress for the current URL makes the next play of the same video start
        // from the beginning.
        JZUtils.saveProgress(context, jzDataSource.currentUrl, 0L)
        // The size check protects gotoNormalCompletion, which reads last and pops CONTAINER_LIST
        // and would throw on an empty stack.
        if (screen == Jzvd.SCREEN_FULLSCREEN && Jzvd.CONTAINER_LIST.size > 0) {
            gotoNormalCompletion()
        }
        // The listener is called last, after the view is back in its normal container and the
        // player is released.
        videoStateChanged?.onAutoCompletion()
    }

    // Created on first use with the outputList object at that moment; reassigning outputList
    // afterwards would not reach the adapter.
    private val clarityChapterAdapter: ClarityChapterAdapter by lazy {
        ClarityChapterAdapter(outputList) { value ->
            outputList?.forEach {
                if (it.value == value) {
                    it.isSelected = true
                } else {
                    it.isSelected = false
                }
            }
            clarityListener?.onClarityChanged(value)
            this@TrainingVideoView.t_iv_close.visibility = View.GONE
            clarityChapterAdapter.notifyDataSetChanged()
        }
    }

    interface ClarityClick {
        fun onClarityChanged(clarity: String)
        fun onClarityVisibilityChanged(isShow: Boolean)
    }

    // Flipped by t_iv_close and passed to onClarityVisibilityChanged; it is never set directly by
    // the clarity adapter.
    var clarityStatus = false
    var clarityListener: ClarityClick? = null
    var outputList: ArrayList<ClarityBean>? = arrayListOf()
    // Index 0 is the fastest rate and 5 the slowest, matching the order of the speed buttons and
    // the cases in changeSpeedBg.
    val speeds = listOf(2.0f, 1.75f, 1.5f, 1.25f, 1.0f, 0.5f)
    // The default index 4 selects 1.0f, so getSpeed returns normal speed until a speed button is
    // tapped.
    var speedIndex = 4

    fun getSpeed(): Float {
        return this.speeds[speedIndex]
    }



    override fun updateStartImage() {
        super.updateStartImage()
        // At the end of playback, the start button shows a replay label and replay icon; setting
        // its width and height to wrap content lets the icon keep its own size.
        if (state == Jzvd.STATE_AUTO_COMPLETE) {
            replayTextView.text = "重新播放"
            val layoutParams =  startButton.layoutParams
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                startButton.layoutParams = layoutParams
            }
            startButton.setImageResource(R.drawable.bofang_again)
        }
    }

}
