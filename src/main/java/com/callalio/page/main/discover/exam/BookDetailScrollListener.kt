/*
 * Drives the book detail toolbar from the NestedScrollView position: each scroll event looks the
 * toolbar up again and recomputes the background alpha and the title from scrollY alone, so scroll
 * direction and earlier events don't matter.
 */
package com.callalio.page.main.discover.exam

import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.soldatix.client.R
import com.callalio.view.MultifunctionToolbar

// Fades the toolbar background in while scrolling and shows the title once scrolled
internal class BookDetailScrollListener(private val activity: BookDetailActivity) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(view: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val background: Drawable = activity.findViewById<MultifunctionToolbar>(R.id.type_toolbar).findViewById<LinearLayout>(R.id.content_ll).background
        // Alpha grows linearly until scrollY passes the toolbar's measured height, then stays at
        // 255; with height 200, scrollY 100 gives 100*255/200 = 127 by integer division.
        background.alpha = if (scrollY > activity.findViewById<MultifunctionToolbar>(R.id.type_toolbar).measuredHeight) 255 else scrollY * 255 / activity.findViewById<MultifunctionToolbar>(R.id.type_toolbar).measuredHeight
        // The title is blank only at exactly scrollY 0; one pixel of scroll shows it.
        activity.findViewById<MultifunctionToolbar>(R.id.type_toolbar).findViewById<TextView>(R.id.multifunction_toolbar_title).text = if (scrollY == 0) "" else BookDetailActivity.getBookTitle(activity)
    }
}
