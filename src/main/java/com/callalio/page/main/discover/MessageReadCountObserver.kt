package com.callalio.page.main.discover

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean

/**
 * 描述：消息未读消息数
 */
internal class MessageReadCountObserver(private val host: DiscoverMainFragment) : Observer<RetrofitBaseBean<Int>> {
    /**
     * A null count leaves the badge as it was. The fragment's view must exist when this runs,
     * because requireView throws otherwise.
     */
    override fun onChanged(bean: RetrofitBaseBean<Int>) {
        if (bean.isSuccess) {
            val count = bean.data
            if (count != null) {
                // Zero or a negative count hides the badge.
                if (count > 0) {
                    host.requireView().findViewById<TextView>(R.id.message_read).visibility = View.VISIBLE
                    host.requireView().findViewById<TextView>(R.id.message_read).text = count.toString()
                } else {
                    host.requireView().findViewById<TextView>(R.id.message_read).visibility = View.GONE
                }
            }
        }
    }
}
