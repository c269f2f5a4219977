/*
 * Replaces the live room's stop view with one that finishes the activity when clicked and hides
 * itself in full screen. The inner component receives room events and compares each action with
 * LiveScreenStatus values. A full-screen action hides the view and a normal-screen action shows it
 * again.
 */
package com.soldatix.training.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.aliyun.standard.liveroom.lib.LiveContext
import com.aliyun.standard.liveroom.lib.component.BaseComponent
import com.aliyun.standard.liveroom.lib.component.IComponent
import com.aliyun.standard.liveroom.lib.component.view.LiveStopView
import com.soldatix.training.enums.LiveScreenStatus

class StopView(context: Context, attr: AttributeSet?) : LiveStopView(context, attr) {
    /**
     * Assigned in init right after the click listener is set, and returned to the live room
     * through getComponent.
     */
    private val component: StopComponent
    fun dismissView() {
        visibility = GONE
    }

    fun showView() {
        visibility = VISIBLE
    }

    private inner class StopComponent : BaseComponent() {
        var liveContext: LiveContext? = null
        override fun onEvent(action: String, vararg args: Any?) {
            super.onEvent(action, *args)
            // Any other action is ignored and leaves visibility as it was.
            if (action == LiveScreenStatus.FULL_SCREEN.value) {
                dismissView()

            } else if (action == LiveScreenStatus.NORMAL_SCREEN.value) {
                showView()
            }
        }

        /**
         * Keeps the context handed in at initialisation after the base class has handled it.
         */
        override fun onInit(liveContext: LiveContext) {
            super.onInit(liveContext)
            this.liveContext = liveContext
        }

    }

    override fun getComponent(): IComponent {
        return component
    }

    init {
        // Uses the constructor context, so a click finishes the hosting activity.
        setOnClickListener(CloseClickListener(context))
        component = StopComponent()
    }

    private var cachedViews: HashMap<Int, View>? = null

    /**
     * Ids found once are served from the map afterwards; call clearCachedViews if the children
     * change.
     */
    fun findCachedView(id: Int): View? {
        val map = cachedViews ?: HashMap<Int, View>().also { cachedViews = it }

        return map[id] ?: findViewById<View>(id).also { map[id] = it }
    }

    fun clearCachedViews() {
        cachedViews?.clear()
    }
}
