/*
 * Turns the live room's activity between landscape and portrait from the screen events its
 * component receives. The layout gives the room its own inner component through getComponent. That
 * component's onEvent compares each action string with the two LiveScreenStatus values.
 */
package com.soldatix.training.view

import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import com.aliyun.standard.liveroom.lib.component.BaseComponent
import com.aliyun.standard.liveroom.lib.component.IComponent
import com.aliyun.standard.liveroom.lib.component.view.LiveContentLayer
import com.soldatix.training.enums.LiveScreenStatus

/**
 * The live room's content layer: turns the room's activity to landscape on FULL_SCREEN and back
 * to portrait on NORMAL_SCREEN.
 */
class LiveScreenLayout(context: Context, attr: AttributeSet?) : LiveContentLayer(context, attr) {

    /**
     * The component is created once with the layout, and getComponent returns this same instance
     * every time.
     */
    private val component = ScreenComponent()

    override fun getComponent(): IComponent {
        return component
    }

    private inner class ScreenComponent : BaseComponent() {
        override fun onEvent(action: String, vararg args: Any?) {
            // Every event goes to the base class first, whatever its action; only then is the
            // orientation matched.
            super.onEvent(action, *args)
            when (action) {
                // Any other action leaves the orientation alone, and with no activity attached the
                // ?. skips the change.
                LiveScreenStatus.FULL_SCREEN.value ->
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                LiveScreenStatus.NORMAL_SCREEN.value ->
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }
}
