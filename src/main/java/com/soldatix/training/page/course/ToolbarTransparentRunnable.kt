/*
 * Run by the app bar offset listener while the logo area still shows, it makes the studio toolbar
 * transparent and empties its title.
 */
package com.soldatix.training.page.course

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.soldatix.client.R

internal class ToolbarTransparentRunnable(private val parent: AppBarOffsetListener, private val offset: Int) : Runnable {
    override fun run() {
        parent.activity.findViewById<Toolbar>(R.id.t_studio_toolbar).setBackgroundColor(ContextCompat.getColor(parent.activity, R.color.transparent))
        val titleView = parent.activity.findViewById<TextView>(R.id.t_toolbar_title)
        titleView.setText("")
    }

}
