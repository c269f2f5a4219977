/*
 * Runnable that sizes a card's height from its measured width, loads the first child's image into
 * the card, and attaches a click listener that receives this binder. It reads measuredWidth, so it
 * only gives a useful height once the view has been measured.
 */
package com.callalio.page.main.discover

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.soldatix.client.R
import com.callalio.bean.DiscoverDto

class DiscoverCardBinder(
    private val itemView: View,
    internal val adapter: DiscoverAdapter,
    private val container: View,
    internal val dto: DiscoverDto
) : Runnable {
    override fun run() {
        // Height follows the measured width at a 375:105 ratio
        itemView.layoutParams = itemView.layoutParams.apply {
            // For example, a width of 750 px gives 750 * 105 / 375 = 210 px, and an unmeasured
            // width of 0 gives a height of 0.
            height = (itemView.measuredWidth * 105.0f / 375).toInt()
        }
        Glide.with(adapter.adapterContext)
            .load(dto.children?.getOrNull(0)?.imageUrl)
            .into(itemView.findViewById<AppCompatImageView>(R.id.iv_horizontal_pic))

        itemView.setOnClickListener(DiscoverChildClickListener2(this))
    }
}
