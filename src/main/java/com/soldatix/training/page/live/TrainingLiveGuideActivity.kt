/*
 * Shows a three-image guide in a single ImageView. initData loads the first image and wires taps
 * on the image and its container to showNextPage, which swaps in the next image and advances
 * mGuideStep. One more tap after the third image returns RESULT_OK and closes the screen. Callers
 * launch it through start with a request code and receive that result.
 */
package com.soldatix.training.page.live

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.soldatix.client.R
import com.callalio.base.BaseActivity

class TrainingLiveGuideActivity : BaseActivity() {
    /**
     * This is 0 while the first image shows, 1 for the second and 2 for the third; a tap at 2
     * finishes the guide.
     */
    private var mGuideStep = 0

    override fun getContentLayoutId(): Int {
        return R.layout.t_activity_live_guide
    }

    override fun initListeners() {
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // thumbnail(0.1f) draws a tenth-size preview first. skipMemoryCache keeps these images out
        // of the memory cache, while DiskCacheStrategy.ALL still caches them on disk.
        Glide.with(this)
            .load(R.drawable.live_guide_1)
            .thumbnail(0.1f)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(findViewById<ImageView>(R.id.iv_live_guide))
        findViewById<ImageView>(R.id.iv_live_guide).setOnClickListener { showNextPage() }
        // Both the image and its container advance the guide, so a tap on either one moves to the
        // next step.
        findViewById<ConstraintLayout>(R.id.cl_live_guide).setOnClickListener { showNextPage() }
    }

    override fun loadData() {
    }

    fun showNextPage() {
        when (mGuideStep) {
            0 -> {
                Glide.with(this)
                    .load(R.drawable.live_guide_2)
                    .thumbnail(0.1f)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(findViewById<ImageView>(R.id.iv_live_guide))
                mGuideStep++
            }

            1 -> {
                Glide.with(this)
                    .load(R.drawable.live_guide_3)
                    .thumbnail(0.1f)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(findViewById<ImageView>(R.id.iv_live_guide))
                mGuideStep++
            }

            else -> {
                // The Intent carries no extras, so the caller learns only that the guide was
                // finished.
                setResult(RESULT_OK, Intent())
                finish()
            }
        }
    }

    companion object {
        /**
         * The context must be an Activity because the result comes back through
         * startActivityForResult under guideRequest.
         */
        fun start(context: Activity, guideRequest: Int) {
            val starter = Intent(context, TrainingLiveGuideActivity::class.java)
            context.startActivityForResult(starter, guideRequest)
        }
    }
}
