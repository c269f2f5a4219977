/*
 * Watches the feature list result and, when it succeeds with non-null data, hands the string list
 * to the activity's feature adapter.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean

internal class FeatureListObserver(private val activity: FeatureListActivity): Observer<RetrofitBaseBean<List<String>>> {

    override fun onChanged(t: RetrofitBaseBean<List<String>>) {
        if (t.isSuccess) {
            t.data?.run {
                activity.featureAdapter.setSegmentationList(this)
            }
        }
    }

}
