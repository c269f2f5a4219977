/*
 * Looks through filter groups for the scenario filter whose id equals the activity's
 * scenarioIdsDelegate. The match is stored in filterParams under scenarioIds, and the screen text
 * is refreshed.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.callalio.bean.MultipleFilterBean
import com.callalio.bean.RetrofitBaseBean

internal class ScenarioObserver(private val activity: FeatureListActivity)
    : Observer<RetrofitBaseBean<List<MultipleFilterBean>>> {
    override fun onChanged(t: RetrofitBaseBean<List<MultipleFilterBean>>) {
        if (t.isSuccess) {
            t.data?.forEach { multipleFilterBean ->
                if (multipleFilterBean.params[0].paramName == "scenarioIds") {
                    multipleFilterBean.params[0].params.forEach { filter ->
                        if (filter.id == activity.scenarioIdsDelegate) {
                            // The screen text is refreshed once for each matching filter, not once
                            // per response.
                            activity.filterParams.put("scenarioIds", filter)
                            activity.notifyScreenTextChange()
                        }
                    }
                }
            }
        }
    }
}
