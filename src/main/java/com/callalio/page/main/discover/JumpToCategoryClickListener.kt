/*
 * Stateless singleton click listener that tracks the click, then asks the MainActivity instance to
 * switch to its category lesson fragment.
 */
package com.callalio.page.main.discover

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.MainActivity

internal object JumpToCategoryClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        MainActivity.getInstance().jumpToCategoryLessonFragment()
    }
}
