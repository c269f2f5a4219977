/*
 * Switches the live-room prototype between custom and stock views. Enabling installs a hook that
 * maps the library's stop, share and content-layer views to local subclasses and sets a custom
 * room layout; disabling clears the hook by passing null.
 */
package com.soldatix.training.view

import com.aliyun.standard.liveroom.lib.LiveHook
import com.aliyun.standard.liveroom.lib.LivePrototype
import com.aliyun.standard.liveroom.lib.component.view.LiveContentLayer
import com.aliyun.standard.liveroom.lib.component.view.LiveShareView
import com.aliyun.standard.liveroom.lib.component.view.LiveStopView
import com.soldatix.client.R

object LiveHookManager {
    fun enableLiveHook() {
        LivePrototype.getInstance()
            .setLiveHook(
                LiveHook()
                    .replaceComponentView(LiveStopView::class.java, StopView::class.java)
                    .replaceComponentView(LiveShareView::class.java, ShareView::class.java)
                    .replaceComponentView(LiveContentLayer::class.java, LiveScreenLayout::class.java)
                    .setLiveLayoutRes(R.layout.activity_custom_live)
            )
    }

    /**
     * The hook is set on the instance returned by getInstance, so it stays in effect until this
     * call resets it.
     */
    fun disableLiveHook() {
        LivePrototype.getInstance()
            .setLiveHook(null)

    }
}
