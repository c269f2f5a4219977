/*
 * Sets up a screen from activity_gaokao_list: the toolbar back control gets GaokaoBackListener,
 * initData sizes a top spacer to the status bar height and attaches click listeners to two frame
 * layouts, and loadData does nothing.
 */
package com.callalio.page.infopage

import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.soldatix.client.R
import com.callalio.base.BaseActivity

class GaokaoActivity : BaseActivity() {

    override fun getContentLayoutId(): Int {
        return R.layout.activity_gaokao_list
    }

    override fun initListeners() {

        findViewById<LinearLayout>(R.id.multifunction_toolbar_back).setOnClickListener(GaokaoBackListener(this))

    }

    override fun initData() {

        val statusBar = findViewById<View>(R.id.search_top_space_view)

        // Give the top space view the height of the system status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            statusBar.visibility = View.VISIBLE

            val layoutParams = statusBar.layoutParams

            val resources = statusBar.context.resources

            // getIdentifier returns 0 when this system dimen is absent, and the next line turns
            // that into a zero-height spacer.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")

            layoutParams.height = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0

            // Reassigning layoutParams makes the view request a new layout, so the changed height
            // takes effect.
            statusBar.layoutParams = layoutParams

        }

        findViewById<FrameLayout>(R.id.gaokao_zhenti_FL).setOnClickListener(GaokaoSearchClickListener(this))

        findViewById<FrameLayout>(R.id.gaokao_zuowen_FL).setOnClickListener(CompositionClickListener(this))

    }

    override fun loadData() {


    }
}
