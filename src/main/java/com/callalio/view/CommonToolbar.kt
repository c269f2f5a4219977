/*
 * Builds a title bar by inflating its layout into itself and then setting up the child views.
 * Every constructor leads into the three-argument one, which inflates first so that initViews can
 * find the children by id. initViews pads the top by the status bar height, clears the title and
 * wires the back row. Only when XML attributes are present does it also read the back icon, two
 * optional right icons and the title from the CommonToolbar styleable.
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

class CommonToolbar : LinearLayout {

    /**
     * Inflation has to come before initViews, because the child ids do not exist until then and
     * the lookups below would return null.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout(context)
        initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    private fun inflateLayout(context: Context) {
        // With attachToRoot set to true, the inflated views become direct children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_common_title_bar, this, true)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        //设置状态栏高度
        var spaceView = findViewById<View>(R.id.common_toolbar_top_space_view)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            spaceView.visibility = View.VISIBLE
            val layoutParams = spaceView.layoutParams
            // getIdentifier returns 0 when the platform has no status_bar_height dimen, and the
            // spacer then collapses to zero height; for example, a 24dp value at density 3 gives
            // 72 pixels.
            layoutParams.height = spaceView.context.resources.getIdentifier("status_bar_height", "dimen", "android").let {
                if (it > 0) {
                    spaceView.context.resources.getDimensionPixelSize(it)
                } else {
                    0
                }
            }
            // The params are assigned back so that the spacer is laid out again with the new
            // height.
            spaceView.layoutParams = layoutParams
        }

        //初始化标题
        val tvTitle = findViewById<TextView>(R.id.common_toolbar_title)
        // The title starts empty and is replaced below only when a non-empty title attribute is
        // given.
        tvTitle.text = ""

        //初始化返回按钮
        findViewById<LinearLayout>(R.id.common_toolbar_back).setOnClickListener(FinishActivityClickListener)

        //读取自定义属性
        if (attrs != null) {
            // Every value is read before recycle; nothing may be fetched from t after that call.
            val t = context.obtainStyledAttributes(attrs, R.styleable.CommonToolbar)
            val title = t.getString(5)
            val showBack = t.getBoolean(2, true)
            val backIcon = t.getResourceId(0, R.drawable.icon_arrow_left)
            val showRight1 = t.getBoolean(3, false)
            val right1Icon = t.getResourceId(1, R.drawable.icon_category_search)
            val showRight2 = t.getBoolean(4, false)
            val right2Icon = t.getResourceId(4, R.drawable.icon_feedback)
            t.recycle()

            //返回按钮
            if (showBack) {
                findViewById<ImageView>(R.id.common_toolbar_back_img).setImageResource(backIcon)
                findViewById<LinearLayout>(R.id.common_toolbar_back).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.common_toolbar_back).visibility = View.GONE
            }

            //右侧按钮
            if (showRight1) {
                findViewById<ImageView>(R.id.common_toolbar_right_img1).setImageResource(right1Icon)
                findViewById<ImageView>(R.id.common_toolbar_right_img1).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.common_toolbar_right_img1).visibility = View.GONE
            }

            //右侧按钮
            if (showRight2) {
                findViewById<ImageView>(R.id.common_toolbar_right_img4).setImageResource(right2Icon)
                findViewById<ImageView>(R.id.common_toolbar_right_img4).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.common_toolbar_right_img4).visibility = View.GONE
            }

            //标题
            if (title?.isNotEmpty() == true) {
                findViewById<TextView>(R.id.common_toolbar_title).text = title
            }
        }
    }
}
