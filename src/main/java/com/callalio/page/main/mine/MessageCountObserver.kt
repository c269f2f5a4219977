/*
 * Shows or hides the unread-message badge on MineFragment's view from a count result. Failed
 * results and null data leave the badge as it was.
 */
package com.callalio.page.main.mine

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean

class MessageCountObserver(private val owner: MineFragment):Observer<RetrofitBaseBean<Int>> {
    override fun onChanged(t: RetrofitBaseBean<Int>) {
        if(t.isSuccess) {
            t.data?.let { messageCount ->
                if(messageCount > 0) {
                    with(owner.requireView()) {
                        findViewById<TextView>(R.id.message_read).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.message_read).text = messageCount.toString()
                    }
                } else {
                    owner.requireView().findViewById<TextView>(R.id.message_read).visibility = View.GONE
                }
            }
        }
    }

}
