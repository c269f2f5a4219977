package com.soldatix.training.page.course

import android.view.View

/**
 * Shared stateless listener given to CatalogDialog; its clicks have no effect.
 */
object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        // Only reads the id; the click has no further effect
        view.id
    }
}
