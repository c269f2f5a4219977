package com.callalio.page.main.discover

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

/**
 * 刷新监听类
 *
 */
class MessageListRefreshListener(private val activity: MessageListActivity): b_2 {

    /**
     * Every refresh callback reloads the message list through the owning activity.
     */
    override fun a(refreshLayout: j) {
        activity.loadData()
    }
}
