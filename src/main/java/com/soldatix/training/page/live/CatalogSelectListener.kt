/*
 * Handles a catalog pick from the list: picking the period already shown does nothing, otherwise
 * it resets the activity's timers and display for the chosen entry, then calls getLivePeriod with
 * its id.
 */
package com.soldatix.training.page.live

import com.soldatix.training.bean.Catalog

class CatalogSelectListener(
    private val activity: TrainingLiveDetailActivity
) : LiveCatalogFragment.OnClickCatalogListener {

    override fun onCatalogClick(catalog: Catalog) {
        if (activity.currentPeriodId == catalog.id) return

        // The watch timer is released before startTimer runs, and getLivePeriod is the last call.
        activity.releaseWatchTimer()

        activity.startTimer()
        activity.setCatalogInfo(catalog)
        activity.showCountDownView(catalog.id)
        activity.setLoadingPeriod(false)
        activity.getLivePeriod(catalog.id)
    }
}
