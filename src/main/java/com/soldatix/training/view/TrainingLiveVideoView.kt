/*
 * A JzvdStd video player view that adds a playback-speed picker, a listener that can block a start
 * click and hears prepare, play, pause and completion events, and a listener that receives each
 * progress tick. The speed buttons wired in init store a position in speedIndex, call
 * changeSpeedBg to move the highlight, and push speeds[speedIndex] to mediaInterface. All extra
 * view lookups go through findCachedView, which keeps findViewById results in a lazily created map
 * until clearViewCache empties it. Leaving fullscreen takes the view off the activity's decor view
 * and puts it back into the last container of Jzvd.CONTAINER_LIST at blockIndex, then pops that
 * list. onCompletion replaces the library's completion handling, and it notifies the listener only
 * after returning from fullscreen.
 */
package com.soldatix.training.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import com.soldatix.client.R

/**
 * 支持倍速，清晰度，暂停播放的视频播放器
 */
class TrainingLiveVideoView : JzvdStd {

    /**
     * Positions matter more than values: speedIndex, the cases of changeSpeedBg and the button
     * handlers in init all use indexes 0 to 5 of this list, so reordering it means changing all
     * three places; index 4 holds 1f.
     */
    val speeds: List<Float> = listOf(2f, 1.75f, 1.5f, 1.25f, 1f, 0.5f)
    /**
     * Defaults to 4, which is 1f (normal speed). getSpeed indexes speeds with it, so any value
     * outside 0 to 5 throws IndexOutOfBoundsException there.
     */
    var speedIndex = 4

    var isClarityOpen = false

    private var videoStateChanged: OnVideoStateChanged? = null
    var clarityListener: TrainingLiveVideoView.ClarityClick? = null
    private var mCheckLoginListener: CheckLoginListener? = null
    /**
     * Maps a resource id to the view found for it. It is created on the first findCachedView call
     * and emptied by clearViewCache; until then it holds strong references to the views.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Callbacks for showing or hiding the clarity panel and for picking a clarity string.
     */
    interface ClarityClick {
        fun onClarityToggled(isShow: Boolean)
        fun onClaritySelected(clarity: String)
    }

    /**
     * The four event callbacks are invoked by the overrides below after the base class has handled
     * the event; shouldInterceptStart is asked by clickStart before any start.
     */
    interface OnVideoStateChanged {
        fun onPrepared()
        fun onCompletion()
        fun onStatePlaying()
        fun onStatePause()

        /**
         * 是否拦截开始播放
         */
        fun shouldInterceptStart():Boolean
    }

    /**
     * Receives the same progress, position and duration values that onProgress gets, after the
     * base class has processed them.
     */
    interface CheckLoginListener {
        fun onProgress(progress: Int, position: Long, duration: Long)
    }

    /**
     * Only the XML-inflation constructor exists, so the view cannot be built from a Context alone.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * After the base fullscreen setup, this hides the clarity button and shows the speed entry;
     * below API 23 ll_speed keeps whatever visibility it already had.
     */
    override fun setScreenFullscreen() {
        super.setScreenFullscreen()
        clarity.visibility = View.GONE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findCachedView<LinearLayout>(R.id.ll_speed)!!.visibility = View.VISIBLE
        }
    }

    /**
     * 恢复全屏按钮图标
     */
    override fun setScreenNormal() {

        super.setScreenNormal()
        // Set after super, so this icon replaces whatever the base class put on the fullscreen
        // button.
        findCachedView<ImageView>(R.id.fullscreen)!!.setImageDrawable(resources.getDrawable(R.drawable.video_full))

    }

    /**
     * 改变倍速的背景
     */
    fun changeSpeedBg(speed: Int) {
        // Each case gives the selected button the ff6b00 shape and the other five the 80000000
        // shape, so exactly one button is highlighted. The case numbers follow the speeds indexes:
        // 0 is speed_2 (2f) and 5 is speed_half1 (0.5f). Any other value leaves every background
        // as it was.
        when (speed) {
            0 -> {
                findCachedView<TextView>(R.id.speed_2)!!.background = resources.getDrawable(R.drawable.shape_bg_ff6b00_29px)
                findCachedView<TextView>(R.id.speed_175)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_15)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_125)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_1)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_half1)!!.setBackground(resources.getDrawable(R.drawable.shape_bg_80000000_29px))
            }
            1 -> {
                findCachedView<TextView>(R.id.speed_2)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_175)!!.background = resources.getDrawable(R.drawable.shape_bg_ff6b00_29px)
                findCachedView<TextView>(R.id.speed_15)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_125)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_1)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_half1)!!.setBackground(resources.getDrawable(R.drawable.shape_bg_80000000_29px))
            }
            2 -> {
                findCachedView<TextView>(R.id.speed_2)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_175)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_15)!!.background = resources.getDrawable(R.drawable.shape_bg_ff6b00_29px)
                findCachedView<TextView>(R.id.speed_125)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_1)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_half1)!!.setBackground(resources.getDrawable(R.drawable.shape_bg_80000000_29px))
            }
            3 -> {
                findCachedView<TextView>(R.id.speed_2)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_175)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_15)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_125)!!.background = resources.getDrawable(R.drawable.shape_bg_ff6b00_29px)
                findCachedView<TextView>(R.id.speed_1)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_half1)!!.setBackground(resources.getDrawable(R.drawable.shape_bg_80000000_29px))
            }
            4 -> {
                findCachedView<TextView>(R.id.speed_2)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_175)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_15)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_125)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_1)!!.background = resources.getDrawable(R.drawable.shape_bg_ff6b00_29px)
                findCachedView<TextView>(R.id.speed_half1)!!.setBackground(resources.getDrawable(R.drawable.shape_bg_80000000_29px))            }
            5 -> {
                findCachedView<TextView>(R.id.speed_2)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_175)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_15)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_125)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_1)!!.background = resources.getDrawable(R.drawable.shape_bg_80000000_29px)
                findCachedView<TextView>(R.id.speed_half1)!!.setBackground(resources.getDrawable(R.drawable.shape_bg_ff6b00_29px))
            }
            else -> {
            }
        }
    }

    override fun dissmissControlView() {
        // super is not called, so only clarity and ll_speed are hidden here, and only when state is
        // not 0, 7 or 8. The hiding is posted to run after the current message.
        if (state != 0
            && state != 8 && state != 7) {
            post(Runnable {
                clarity.visibility = View.GONE
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    findCachedView<LinearLayout>(R.id.ll_speed)!!.visibility = View.GONE
            })
        }
    }

    /**
     * Every id looked up through findCachedView with !! (ll_speed, speed_pick, the six speed
     * buttons, ll_speed__tip, t_iv_close) must exist in this layout, or those calls throw
     * NullPointerException.
     */
    override fun getLayoutId(): Int = R.layout.t_live_video_layout_std

    /**
     * 监听器可拦截开始播放
     */
    override fun clickStart() {
        // Only an explicit true from a listener stops the start. When there is no listener, or it
        // returns false, the base start logic runs.
        if (videoStateChanged?.shouldInterceptStart() == true) return
        super.clickStart()
    }

    override fun updateStartImage() {
        super.updateStartImage()
        if (state == 7) {
            // Set after super.updateStartImage, so this label overrides the text the base class
            // chose for state 7.
            replayTextView.text = "重新播放"
            // When state is 7 the start button becomes a replay button sized to its content; null
            // layout params are left alone.
            val replayTextParams = startButton.layoutParams
            if (replayTextParams != null) {
                replayTextParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                replayTextParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                startButton.layoutParams =replayTextParams
            }
            startButton.setImageResource(R.drawable.bofang_again)
        }
    }

    /**
     * Reads speeds at speedIndex; with the default index of 4 it returns 1f.
     */
    fun getSpeed(): Float = speeds[speedIndex]

    /**
     * 判断播放地址是否有效
     * @return true:视频源有效，false：无效
     */
    fun isVideoAvailable(): Boolean {
        // The checks short-circuit from left to right, so the url map and current url are read
        // only once jzDataSource is known to be non-null.
        return !(jzDataSource == null || jzDataSource!!.urlsMap.isEmpty() || jzDataSource!!.getCurrentUrl() == null)
    }

    /**
     * Unlike gotoNormalScreen, this also detaches textureView and replaces an existing child at
     * blockIndex instead of inserting in front of it.
     */
    override fun gotoNormalCompletion() {
        // Stores the time fullscreen was left in the base class field.
        gobakFullscreenTime = System.currentTimeMillis()
        val vg = JZUtils.scanForActivity(jzvdContext).window.decorView as ViewGroup
        vg.removeView(this)
        textureViewContainer.removeView(textureView)
        // If the container has more than blockIndex children, the child at blockIndex is replaced. With 3 children
        // and blockIndex = 1, child 1 is removed and this view is inserted at 1.
        if (Jzvd.CONTAINER_LIST.last.childCount > blockIndex) {
            Jzvd.CONTAINER_LIST.last.removeViewAt(blockIndex)
        }
        // The add must come before pop: pop removes the container that CONTAINER_LIST.last refers
        // to here.
        Jzvd.CONTAINER_LIST.last.addView(this, blockIndex, blockLayoutParams)
        Jzvd.CONTAINER_LIST.pop()
        setScreenNormal();
        JZUtils.showStatusBar(jzvdContext)
        // Restores Jzvd.NORMAL_ORIENTATION and brings back the status bar and system UI hidden in
        // fullscreen.
        JZUtils.setRequestedOrientation(jzvdContext, Jzvd.NORMAL_ORIENTATION)
        JZUtils.showSystemUI(jzvdContext)
    }

    /**
     * 暂停视频播放
     */
    fun pauseVideo() {
        // onStatePause runs first, so the listener is told before mediaInterface.pause() is called.
        onStatePause()
        // Pauses through mediaInterface directly instead of going through the base class's click
        // handling.
        mediaInterface.pause()
    }

    override fun gotoNormalScreen() {
        gobakFullscreenTime = System.currentTimeMillis()
        val vg = JZUtils.scanForActivity(jzvdContext).window.decorView as ViewGroup
        vg.removeView(this)
        // If a child already sits at blockIndex, it is shifted back rather than removed.
        Jzvd.CONTAINER_LIST.last.addView(this, blockIndex, blockLayoutParams)
        Jzvd.CONTAINER_LIST.pop()
        setScreenNormal();
        // Sets the same drawable that setScreenNormal already put on R.id.fullscreen.
        fullscreenButton.setImageDrawable(resources.getDrawable(R.drawable.video_full))
        JZUtils.showStatusBar(jzvdContext)
        JZUtils.setRequestedOrientation(jzvdContext, Jzvd.NORMAL_ORIENTATION)
        JZUtils.showSystemUI(jzvdContext)
    }

    /**
     * 开始视频播放
     */
    fun startPlayingVideo() {
        // Mirrors pauseVideo: the base state and the listener are updated first, then
        // mediaInterface starts.
        onStatePlaying()
        mediaInterface.start()
    }

    /**
     * Start and fullscreen go through the if chain, and the remaining ids through the when. The
     * ids are distinct, so at most one handler runs per click, and poster clicks do nothing.
     */
    override fun onClick(view: View) {
        val i = view.id
        if (i == R.id.start) {
            clickStart()
        } else if (i == R.id.fullscreen) {
            clickFullscreen()
        }
        when (i) {
            R.id.poster -> {
            }
            R.id.surface_container -> {
                clickSurfaceContainer()
                // A surface tap also closes the clarity popup when one exists.
                clarityPopWindow?.dismiss()
            }
            R.id.back -> clickBack()
            R.id.back_tiny -> clickBackTiny()
            R.id.clarity -> clickClarity()
            R.id.retry_btn -> clickRetryBtn()
        }
    }

    override fun onCompletion() {
        // super is not called; every completion step is done here, and the listener is notified
        // last, after mediaInterface.release().
        Runtime.getRuntime().gc()
        Log.i("JZVD", "onAutoCompletion  [" + this.hashCode() + "] ")
        cancelProgressTimer()
        dismissBrightnessDialog()
        dismissProgressDialog()
        dismissVolumeDialog()
        // The state moves to auto-complete before the media is released.
        onStateAutoComplete()
        mediaInterface.release()
        // Lets the screen turn off again once playback has ended.
        JZUtils.scanForActivity(context).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Stores 0 as the saved progress for the current URL. The !! throws if the data source was
        // cleared before completion.
        JZUtils.saveProgress(context, jzDataSource!!.getCurrentUrl(), 0L)
        // gotoNormalCompletion reads CONTAINER_LIST.last, so the list must not be empty.
        if (screen == 1 && Jzvd.CONTAINER_LIST.size > 0) {
            gotoNormalCompletion()
        }
        videoStateChanged?.onCompletion()
    }

    override fun onPrepared() {
        // The listener runs only after the base class has finished its prepared handling.
        super.onPrepared()

        videoStateChanged?.onPrepared()
    }

    fun setCheckLoginListener(checkLoginListener: CheckLoginListener) {
        this.mCheckLoginListener = checkLoginListener
    }

    fun setOnVideoStateChangeListener(videoPrepared: OnVideoStateChanged) {
        videoStateChanged = videoPrepared
    }

    override fun onStatePause() {
        super.onStatePause()

        // Notified after the base pause state change, including calls made through pauseVideo.
        videoStateChanged?.onStatePause()
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        videoStateChanged?.onStatePlaying()
    }

    /**
     * 底部控件隐藏时，倍速选择面板随之隐藏
     */
    override fun setAllControlsVisiblity(topCon:Int,bottomCon:Int,startBtn:Int,loadingPro:Int,posterImg:Int,bottomPro:Int,retryLayout:Int){

        super.setAllControlsVisiblity(topCon,bottomCon,startBtn,loadingPro,posterImg,bottomPro,retryLayout)
        // bottomCon is a View visibility value and View.VISIBLE is 0, so the speed panel is
        // changed only when the bottom bar goes INVISIBLE or GONE, and then takes the same value;
        // showing the bar again does not reopen the panel.
        if(bottomCon!=0){
            findCachedView<ViewGroup>(R.id.speed_pick)!!.visibility =bottomCon
        }

    }

    override fun onProgress(progress: Int, position: Long, duration: Long) {
        super.onProgress(progress, position, duration)
        // Forwarded on every progress callback, after the base class has updated its own progress
        // UI.
        mCheckLoginListener?.onProgress(progress, position, duration)
    }

    override fun init(context: Context?) {
        super.init(context)
        // The empty listener makes the panel clickable, so taps on its blank area are consumed by
        // the panel.
        findCachedView<ConstraintLayout>(R.id.speed_pick)!!.setOnClickListener {  }
        // The speed entry opens the picker panel, and the close icon in the panel hides it again.
        findCachedView<LinearLayout>(R.id.ll_speed)!!.setOnClickListener { findCachedView<ViewGroup>(R.id.speed_pick)!!.visibility = View.VISIBLE }
        findCachedView<AppCompatImageView>(R.id.t_iv_close)!!.setOnClickListener { findCachedView<ViewGroup>(R.id.speed_pick)!!.visibility = View.GONE }
        // Each speed button sets the index, moves the highlight, updates the tip label, then
        // applies the speed to mediaInterface. For 2x and 1x the tip shows "倍速" rather than a number.
        findCachedView<TextView>(R.id.speed_2)!!.setOnClickListener {
            speedIndex = 0
            changeSpeedBg(speedIndex)
            findCachedView<TextView>(R.id.ll_speed__tip)!!.text = "倍速"
            mediaInterface.setSpeed(speeds[speedIndex])
        }
        findCachedView<TextView>(R.id.speed_175)!!.setOnClickListener {
            speedIndex = 1
            changeSpeedBg(speedIndex)
            findCachedView<TextView>(R.id.ll_speed__tip)!!.text = "1.75X"
            mediaInterface.setSpeed(speeds[speedIndex])


        }
        findCachedView<TextView>(R.id.speed_15)!!.setOnClickListener {
            speedIndex = 2
            changeSpeedBg(speedIndex)
            findCachedView<TextView>(R.id.ll_speed__tip)!!.text = "1.5X"
            mediaInterface.setSpeed(speeds[speedIndex])

        }
        findCachedView<TextView>(R.id.speed_125)!!.setOnClickListener {
            speedIndex = 3
            changeSpeedBg(speedIndex)
            findCachedView<TextView>(R.id.ll_speed__tip)!!.text = "1.25X"
            mediaInterface.setSpeed(speeds[speedIndex])
        }
        findCachedView<TextView>(R.id.speed_1)!!.setOnClickListener {
            speedIndex = 4
            changeSpeedBg(speedIndex)
            findCachedView<TextView>(R.id.ll_speed__tip)!!.text = "倍速"
            mediaInterface.setSpeed(speeds[speedIndex])
        }
        findCachedView<TextView>(R.id.speed_half1)!!.setOnClickListener {
            speedIndex = 5
            changeSpeedBg(speedIndex)
            findCachedView<TextView>(R.id.ll_speed__tip)!!.text = "0.5X"
            mediaInterface.setSpeed(speeds[speedIndex])
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong T fails with ClassCastException where the
     * result is used, not here. A missing key or a stored null both fall through to findViewById,
     * and the result is stored. For example, the first call for R.id.ll_speed searches the tree,
     * and later calls return the stored view.
     */
    fun <T : View?> findCachedView(resId: Int): T? {
        var cachedView: T? = null
        if (viewCache == null) {
            viewCache = HashMap()
        }
        if (viewCache!!.containsKey(resId)) {
            cachedView = viewCache!![resId] as T?
        }
        if (cachedView == null) {
            cachedView = findViewById<View>(resId) as T?
            viewCache!![resId] = cachedView
        }
        return cachedView
    }
    //释放资源
    fun clearViewCache(){
        // After clearing, each id is looked up through findViewById again on its next use and
        // cached anew.
        viewCache?.clear()
    }
}
