/*
 * When run, sets the given view clickable again; a null view is ignored.
 */
package com.soldatix.training.page.home

import android.view.View

class ViewEnableClickRunnable3(private val view:View?):Runnable{
  override fun run() {
    view?.isClickable = true
  }

}
