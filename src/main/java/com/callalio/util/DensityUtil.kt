package com.callalio.util

import android.content.Context

/** Converts dp to whole pixels for the context's screen density, rounded to nearest. */
fun dp2px(context: Context, dp: Float): Int =
    (dp * context.resources.displayMetrics.density + 0.5f).toInt()
