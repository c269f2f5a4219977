/*
 * Run by the app bar offset listener once the logo area has scrolled out, it paints the studio
 * toolbar white and shows the activity's name as the title.
 */
package com.soldatix.training.page.course

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.soldatix.client.R

internal class ToolbarOpaqueRunnable(private val parent: AppBarOffsetListener, private val offset: Int) : Runnable {
    override fun run() {
        parent.activity.findViewById<Toolbar>(R.id.t_studio_toolbar).setBackgroundColor(ContextCompat.getColor(parent.activity, R.color.white))
        val titleView = parent.activity.findViewById<TextView>(R.id.t_toolbar_title)
        titleView.setText(parent.activity.name)
    }

}
