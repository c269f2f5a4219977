/*
 * Turns the feature type response into selectable popup entries on the feature list screen. The
 * entry matching the preset featureTypeId is marked, and its name is shown in the type label.
 */
package com.callalio.page.setresource

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.FeaturetypeBean
import com.callalio.bean.PopWindowSelectBean
import com.callalio.bean.RetrofitBaseBean

internal class FeatureTypeObserver(private val activity: FeatureListActivity)
    : Observer<RetrofitBaseBean<List<FeaturetypeBean>>> {
    override fun onChanged(t: RetrofitBaseBean<List<FeaturetypeBean>>) {
        if (t.isSuccess) {
            val data = t.data ?: return
            data.forEach {
                val info = PopWindowSelectBean(it.typeName, it.typeId)
                // A preset id decides selection by comparing it with each entry id. toInt throws
                // if featureTypeId is not numeric.
                if (!activity.featureTypeId.isNullOrBlank()) {
                    info.selected = info.id == activity.featureTypeId.toInt()
                }
                if (info.selected) {
                    activity.selectedTypeId = info.id
                    activity.findViewById<TextView>(R.id.type_TV).text = info.name
                    // Id 0 shows the default label 类型 instead of the entry's own name.
                    if (info.id == 0) {
                        activity.findViewById<TextView>(R.id.type_TV).text = "类型"
                    }

                }
                activity.featuretypesList.add(info)
            }
            // With no preset id, the first entry is selected, but the type label keeps its current
            // text.
            if (activity.featureTypeId.isNullOrBlank()) {
                activity.featuretypesList[0].selected = true
            }
            // Refreshes the screen's filter texts once every entry has been added.
            activity.notifyScreenTextChange()
        }
    }
}
