package com.callalio.view.LuckyMonkey

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Lottery panel: eight prize cells round a 3 x 3 grid (clockwise from the top left), the draw
 * button from the layout in the middle. While rolling, the highlight moves one cell per step;
 * after stopAt(index) it goes on to that cell, stops there and tells the GameListener.
 */
class LuckyMonkeyPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface GameListener {
        fun onFinish()
    }

    private val cells = List(CELL_COUNT) { ImageView(context) }
    private val handler = Handler(Looper.getMainLooper())
    private var current = 0
    private var rolling = false
    private var target = -1
    private var gameListener: GameListener? = null

    private val step = object : Runnable {
        override fun run() {
            highlight((current + 1) % CELL_COUNT)
            if (target == current) {
                rolling = false
                target = -1
                gameListener?.onFinish()
            } else {
                handler.postDelayed(this, STEP_MILLIS)
            }
        }
    }

    init {
        cells.forEach {
            it.scaleType = ImageView.ScaleType.FIT_CENTER
            it.setBackgroundColor(Color.LTGRAY)
            it.alpha = DIMMED
            addView(it, 0, LayoutParams(0, 0))
        }
        highlight(0)
    }

    // cell index → (column, row) in the 3 x 3 grid, clockwise from the top left
    private fun place(index: Int): Pair<Int, Int> = when (index) {
        0 -> 0 to 0
        1 -> 1 to 0
        2 -> 2 to 0
        3 -> 2 to 1
        4 -> 2 to 2
        5 -> 1 to 2
        6 -> 0 to 2
        else -> 0 to 1
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val cellW = measuredWidth / 3
        val cellH = measuredHeight / 3
        cells.forEach {
            it.measure(MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.EXACTLY))
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val cellW = (right - left) / 3
        val cellH = (bottom - top) / 3
        cells.forEachIndexed { index, cell ->
            val (col, row) = place(index)
            cell.layout(col * cellW, row * cellH, (col + 1) * cellW, (row + 1) * cellH)
        }
    }

    private fun highlight(index: Int) {
        cells[current].alpha = DIMMED
        current = index
        cells[current].alpha = 1f
    }

    fun setPrizeImage(index: Int, url: String) {
        if (index in cells.indices) {
            Glide.with(context).load(url).into(cells[index])
        }
    }

    fun isRolling(): Boolean = rolling

    fun startRolling() {
        if (rolling) return
        rolling = true
        target = -1
        handler.postDelayed(step, STEP_MILLIS)
    }

    /** Stops the rolling highlight on the cell at [index] once it gets there. */
    fun stopAt(index: Int) {
        if (rolling) target = index % CELL_COUNT
    }

    fun setGameListener(listener: GameListener) {
        gameListener = listener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(step)
        rolling = false
    }

    companion object {
        private const val CELL_COUNT = 8
        private const val STEP_MILLIS = 100L
        private const val DIMMED = 0.5f
    }
}
