/*
 * Image view that clips its drawing to a rectangle whose corners are quadratic curves. onLayout
 * stores the view size in width and height. onDraw picks the corner radii from radius, builds a
 * clip path from that size, and then lets the image draw inside it. If the view is too small for
 * the corners, the image is drawn without clipping.
 */
package com.callalio.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class RoundedCornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var roundRadius: Int = 0
    private var topLeftRadius: Float = 0.toFloat()
    private var topRightRadius: Float = 0.toFloat()
    private var bottomRightRadius: Float = 0.toFloat()
    private var bottomLeftRadius: Float = 0.toFloat()
    /**
     * Copied from the laid-out size in onLayout and read by onDraw, so they are 0 until the first
     * layout.
     */
    internal var width: Float = 0.toFloat()
    internal var height: Float = 0.toFloat()

    // 为null时四个圆角取12，大于0时四个圆角取30
    private var radius: Float? = null

    constructor(context: Context, radius: Float) : this(context) {
        this.radius = radius
    }

    init {
        // Below API 18, clipPath is not supported on hardware-accelerated canvases, so this view
        // draws in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val radius1 = radius
        if (radius1 != null) {
            // A radius of zero or less sets no radii, so they keep their previous values (0 at
            // first) and the clip is a plain rectangle.
            if (radius1 > 0) {
                topLeftRadius = 30f
                topRightRadius = 30f
                bottomRightRadius = 30f
                bottomLeftRadius = 30f
            }
        } else {
            topLeftRadius = 12f
            topRightRadius = 12f
            bottomRightRadius = 12f
            bottomLeftRadius = 12f
        }
        // 圆角空间太大则不绘制圆角
        // 底宽不够
        if (width < Math.max(topLeftRadius, bottomLeftRadius) + Math.max(topRightRadius, bottomRightRadius)) {
            super.onDraw(canvas)
            return
        }
        // 底高不够
        if (height <= Math.max(topLeftRadius, topRightRadius) + Math.max(bottomLeftRadius, bottomRightRadius)) {
            super.onDraw(canvas)
            return
        }
        val path = Path()
        // The path runs clockwise from the end of the top-left curve, and each quadTo uses the box
        // corner as its control point.
        path.moveTo(topLeftRadius, 0f)
        path.lineTo(width - topRightRadius, 0f)
        path.quadTo(width, 0f, width, topRightRadius)
        path.lineTo(width, height - bottomRightRadius)
        path.quadTo(width, height, width - bottomRightRadius, height)
        path.lineTo(bottomLeftRadius, height)
        path.quadTo(0f, height, 0f, height - bottomLeftRadius)
        path.lineTo(0f, topLeftRadius)
        path.quadTo(0f, 0f, topLeftRadius, 0f)
        canvas.clipPath(path)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Read after super so onDraw uses the size from this layout pass.
        width = getWidth().toFloat()
        height = getHeight().toFloat()
    }
}
