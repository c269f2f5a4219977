/*
 * Reloads the assets screen when a true success flag arrives, then resets the flag so the reload
 * doesn't repeat.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer

internal class MineAssetsObserver(private val activity: MineAssetsActivity) : Observer<Boolean> {
    override fun onChanged(success: Boolean?) {
        // A null or false value is ignored, so the false posted below triggers nothing.
        if (success == true) {
            activity.loadData()
            activity.viewModel.successLiveData.postValue(false)
        }
    }

}
