/*
 * Builds a title bar with a close button, a title and a text "options" control on the right.
 * Constructors inflate the layout, and then initViews pads for the status bar, clears the title
 * and wires the close button. When XML attributes exist, initViews reads the title, the options
 * text and the indicator from the TrainingToolbar styleable, and attaches a ToolbarClickListener
 * built from this toolbar. Afterwards, callers store an OnOptionsClickListener, rename the options
 * text with setFilterName and switch its colour and arrow with setShowFilterStyle.
 */
package com.callalio.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.soldatix.client.R

class TrainingToolbar : LinearLayout {


    /**
     * This is null until a caller sets it, either through setOnOptionsClickListener or directly
     * from within the module.
     */
    internal var onOptionsClickListener: OnOptionsClickListener? = null

    /**
     * Inflation must come first so that the id lookups in initViews find the children.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout(context)
        initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    private fun inflateLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_training_title_bar, this, true)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        //设置状态栏高度
        val spaceView = this.findViewById<View>(R.id.training_toolbar_top_space_view)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            spaceView.visibility = View.VISIBLE
            val layoutParams = spaceView.layoutParams
            // A missing status_bar_height resource yields identifier 0, which gives a zero-height
            // spacer.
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
        val tvTitle = findViewById<TextView>(R.id.training_toolbar_title)
        // The title starts empty; only a non-empty title attribute replaces it.
        tvTitle.text = ""

        //初始化返回按钮
        findViewById<ImageButton>(R.id.training_toolbar_back).setOnClickListener(CloseClickListener)

        //读取自定义属性
        if (attrs != null) {
            val t = context.obtainStyledAttributes(attrs, R.styleable.TrainingToolbar)
            val title = t.getString(2)
            if (title?.isNotEmpty() == true) {
                findViewById<TextView>(R.id.training_toolbar_title).text = title
            }
            val options = t.getString(0)
            // The options text is visible only when it is non-empty; a null or empty value hides
            // it with GONE.
            if (options?.isNotEmpty() == true) {
                findViewById<TextView>(R.id.training_toolbar_options).visibility = View.VISIBLE
                findViewById<TextView>(R.id.training_toolbar_options).text = options
            } else {
                findViewById<TextView>(R.id.training_toolbar_options).visibility = View.GONE
            }
            // The indicator defaults to the normal arrow and is read before recycle, since the
            // typed array cannot be used afterwards.
            val optionsIndicator = t.getResourceId(1, R.drawable.t_option_arrow_normal)
            t.recycle()
            // The indicator is drawn on the right side of the options text, whether or not that
            // text is visible.
            findViewById<TextView>(R.id.training_toolbar_options).setCompoundDrawablesWithIntrinsicBounds(0, 0, optionsIndicator, 0)
            // This runs only when attributes are present, so a toolbar built from code alone has
            // no click handling on its options.
            findViewById<TextView>(R.id.training_toolbar_options).setOnClickListener(ToolbarClickListener(this))
        }

    }

    fun setOnOptionsClickListener(onOptionsClickListener: OnOptionsClickListener?) {
        this.onOptionsClickListener = onOptionsClickListener
    }

    /**
     * Only the text changes; if an empty options attribute hid the view, it stays hidden.
     */
    fun setFilterName(name: String) {
        findViewById<TextView>(R.id.training_toolbar_options).text = name
    }

    /**
     * The colour and the right arrow switch between the checked and normal styles. The normal
     * branch always uses the stock normal arrow, so any indicator set from attributes is replaced
     * on the first call.
     */
    fun setShowFilterStyle(showFilter: Boolean) {
        if (showFilter) {
            findViewById<TextView>(R.id.training_toolbar_options).setTextColor(ContextCompat.getColor(context, R.color.c_ff6b00))
            findViewById<TextView>(R.id.training_toolbar_options).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.t_option_arrow_checked, 0)
        } else {
            findViewById<TextView>(R.id.training_toolbar_options).setTextColor(ContextCompat.getColor(context, R.color.common99))
            findViewById<TextView>(R.id.training_toolbar_options).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.t_option_arrow_normal, 0)
        }
    }

    /**
     * Declaring it as a fun interface lets Kotlin callers pass a lambda in place of an object.
     */
    fun interface OnOptionsClickListener {
        fun onOptionsClicked()
    }

}
