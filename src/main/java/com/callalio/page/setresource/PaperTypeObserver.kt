/*
 * Turns the paper type response into popup entries on the paper list screen. The entry whose id
 * equals the preset paperTypeId is marked selected, recorded as selectedTypeId, and named in the
 * type label.
 */
package com.callalio.page.setresource

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.PapertypeBean
import com.callalio.bean.PopWindowSelectBean
import com.callalio.bean.RetrofitBaseBean

internal class PaperTypeObserver(private val activity: PaperListActivity) : Observer<RetrofitBaseBean<List<PapertypeBean>>> {
    override fun onChanged(t: RetrofitBaseBean<List<PapertypeBean>>) {
        if (t.isSuccess) {
            val data = t.data ?: return
            data.forEach {
                val info = PopWindowSelectBean(it.typeName, it.typeId)
                // With a preset id, each entry is selected exactly when its id matches. toInt
                // throws if paperTypeId is not numeric.
                if (activity.paperTypeId.isNotBlank()) {
                    info.selected = info.id == activity.paperTypeId.toInt()
                }
                if (info.selected) {
                    activity.selectedTypeId = info.id
                    activity.findViewById<TextView>(R.id.type_TV).text = info.name
                    // Id 0 shows the default label 类型 rather than the entry's name.
                    if (info.id == 0) {
                        activity.findViewById<TextView>(R.id.type_TV).text = "类型"
                    }

                }
                // Entries are appended, so a repeated response adds a second copy of each type.
                activity.papertypesList.add(info)
            }
            if (activity.paperTypeId.isBlank() && activity.papertypesList.isNotEmpty()) {
                // With no preset id, the first entry is selected by default. An empty list
                // selects nothing.
                activity.papertypesList[0].selected = true
            }
            // Refreshes the screen's filter texts after the list and label are set.
            activity.notifyScreenTextChange()
        }
    }
}
