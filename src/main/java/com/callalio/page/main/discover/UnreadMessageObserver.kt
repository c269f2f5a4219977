/*
 * Feeds the unread count into the badge in the feed fragment's view; failed or empty results
 * change nothing.
 */
package com.callalio.page.main.discover

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean

/** The unread count on the feed's bell; none hides the badge. */
internal class UnreadMessageObserver(private val fragment: DiscoverFragment) : Observer<RetrofitBaseBean<Int>> {
    override fun onChanged(bean: RetrofitBaseBean<Int>?) {
        if (bean == null || !bean.isSuccess) return
        val count = bean.data ?: return
        // Before the fragment has a view, or after it is gone, the update is dropped.
        val badge = fragment.view?.findViewById<TextView>(R.id.message_read) ?: return
        // A count of 0 or below hides the badge; 3 shows it with the text "3".
        if (count > 0) {
            badge.visibility = View.VISIBLE
            badge.text = count.toString()
        } else {
            badge.visibility = View.GONE
        }
    }
}
