/*
 * Shows a tappable back overlay in a live room when the full-screen event arrives, and switches
 * the room back to portrait when it is tapped. The view exposes an inner component through
 * ComponentHolder. The room framework first hands it the shared LiveContext through onInit, then
 * passes events to onEvent. A tap clears the landscape flag on that context, posts the
 * normal-screen event and hides the overlay again.
 */
package com.soldatix.training.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.aliyun.standard.liveroom.lib.LiveContext
import com.aliyun.standard.liveroom.lib.component.BaseComponent
import com.aliyun.standard.liveroom.lib.component.ComponentHolder
import com.aliyun.standard.liveroom.lib.component.IComponent
import com.soldatix.client.R
import com.soldatix.training.enums.LiveScreenStatus

class CustomLiveBackView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ComponentHolder {

    private val component = Component()

    init {
        // Inflating with this frame as root makes the whole frame the click target for the
        // listener below.
        FrameLayout.inflate(context, R.layout.ilr_view_live_back, this)
        setOnClickListener {
            component.exitFullScreen()
            visibility = View.GONE
        }
    }

    fun showBackView() {
        visibility = View.VISIBLE
    }

    override fun getComponent(): IComponent {
        return component
    }

    companion object {
        /** Lets the click listener reach the private component. */
        fun componentOf(view: CustomLiveBackView) = view.component
    }

    inner class Component : BaseComponent() {

        var liveContext: LiveContext? = null

        override fun onInit(liveContext: LiveContext) {
            super.onInit(liveContext)
            this.liveContext = liveContext
        }

        override fun onEvent(action: String, vararg args: Any) {
            super.onEvent(action, *args)
            // Only the full-screen action reveals the overlay; every other action gets just the
            // base handling.
            if (action == LiveScreenStatus.FULL_SCREEN.value) {
                showBackView()
            }
        }

        fun exitFullScreen() {
            // Requires onInit to have run first, or the non-null assertion throws. The flag
            // changes before the event is posted, so it is already portrait when handlers see the
            // event.
            liveContext!!.isLandscape = false
            postEvent(LiveScreenStatus.NORMAL_SCREEN.value)
        }
    }
}
