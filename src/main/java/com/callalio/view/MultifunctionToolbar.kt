/*
 * Builds a title bar with a back button and up to four optional right icons, labelled share,
 * collect, feedback and recommend. The flow is the same as in the other toolbars: constructors
 * inflate, and then initViews pads for the status bar, clears the title and wires the back row.
 * When XML attributes are present, initViews reads the MultifunctionToolbar styleable and toggles
 * each slot. Without attributes, every slot keeps the visibility and image from the layout.
 */
package com.callalio.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.soldatix.client.R

class MultifunctionToolbar : LinearLayout {

    /**
     * The layout must be inflated before initViews looks up children by id.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout(context)
        initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    private fun inflateLayout(context: Context) {
        // With attachToRoot set to true, the layout's views are added straight into this toolbar.
        LayoutInflater.from(context).inflate(R.layout.layout_multifunction_title_bar, this, true)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        //设置状态栏高度
        var spaceView = findViewById<View>(R.id.multifunction_toolbar_top_space_view)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            spaceView.visibility = View.VISIBLE
            val layoutParams = spaceView.layoutParams
            // When the platform has no status_bar_height dimen, the identifier is 0 and the spacer
            // gets zero height; a 24dp value at density 2 would give 48 pixels.
            layoutParams.height = spaceView.context.resources.getIdentifier("status_bar_height", "dimen", "android").let {
                if (it > 0) {
                    spaceView.context.resources.getDimensionPixelSize(it)
                } else {
                    0
                }
            }
            spaceView.layoutParams = layoutParams
        }

        //初始化标题
        val tvTitle = findViewById<TextView>(R.id.multifunction_toolbar_title)
        // The title is cleared so that it stays empty unless a non-empty attribute overrides it
        // below.
        tvTitle.text = ""

        //初始化返回按钮
        findViewById<LinearLayout>(R.id.multifunction_toolbar_back).setOnClickListener(CloseActivityClickListener)

        //读取自定义属性
        if (attrs != null) {
            // The back flag defaults to true and every right-icon flag to false; each icon falls
            // back to the drawable named beside it.
            val t = context.obtainStyledAttributes(attrs, R.styleable.MultifunctionToolbar)
            val title = t.getString(12)
            val showBack = t.getBoolean(6, true)
            val backIcon = t.getResourceId(0, R.drawable.icon_arrow_left)
            val showRight1 = t.getBoolean(7, false)
            val right1Icon = t.getResourceId(1, R.drawable.icon_share)
            val showRight2 = t.getBoolean(8, false)
            val right2Icon = t.getResourceId(2, R.drawable.icon_collect)
            val showRight4 = t.getBoolean(10, false)
            val right4Icon = t.getResourceId(4, R.drawable.icon_feedback)
            val showRight3 = t.getBoolean(9, false)
            val right3Icon = t.getResourceId(3, R.drawable.icon_recommend)
            // All attributes are read before the typed array is recycled.
            t.recycle()

            //标题
            if (title?.isNotEmpty() == true) {
                findViewById<TextView>(R.id.multifunction_toolbar_title).text = title
            }

            if (!showBack) {
                findViewById<LinearLayout>(R.id.multifunction_toolbar_back).visibility = View.GONE
            }

            //返回按钮
            if (showBack) {
                findViewById<ImageView>(R.id.multifunction_toolbar_back_img).setImageResource(backIcon)
                findViewById<LinearLayout>(R.id.multifunction_toolbar_back).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.multifunction_toolbar_back).visibility = View.GONE
            }

            //分享
            if (showRight1) {
                findViewById<ImageView>(R.id.multifunction_toolbar_right_img1).setImageResource(right1Icon)
                findViewById<ImageView>(R.id.multifunction_toolbar_right_img1).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.multifunction_toolbar_right_img1).visibility = View.GONE
            }

            //收藏
            if (showRight2) {
                findViewById<ImageView>(R.id.multifunction_toolbar_right_img2).setImageResource(right2Icon)
                findViewById<ImageView>(R.id.multifunction_toolbar_right_img2).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.multifunction_toolbar_right_img2).visibility = View.GONE
            }

            //反馈
            if (showRight4) {
                findViewById<ImageView>(R.id.multifunction_toolbar_right_img4).setImageResource(right4Icon)
                findViewById<ImageView>(R.id.multifunction_toolbar_right_img4).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.multifunction_toolbar_right_img4).visibility = View.GONE
            }

            //推荐
            if (showRight3) {
                findViewById<ImageView>(R.id.multifunction_toolbar_right_img3).setImageResource(right3Icon)
                findViewById<ImageView>(R.id.multifunction_toolbar_right_img3).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.multifunction_toolbar_right_img3).visibility = View.GONE
            }
        }
    }
}
