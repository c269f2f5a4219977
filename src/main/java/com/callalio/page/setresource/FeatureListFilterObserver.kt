/*
 * Puts back the subject filter after the filter options load, so the screen text shows the
 * activity's current subjectId.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.callalio.bean.MultipleFilterBean
import com.callalio.bean.RetrofitBaseBean

internal class FeatureListFilterObserver(private val activity: FeatureListActivity) : Observer<RetrofitBaseBean<List<MultipleFilterBean>>> {

    override fun onChanged(response: RetrofitBaseBean<List<MultipleFilterBean>>) {
        // A failed response, or null data, leaves the filters untouched.
        if (response.isSuccess) {
            for (bean in response.data ?: emptyList()) {
                // Each bean must have at least one params entry, since index 0 is read without a
                // check.
                if (bean.params[0].paramName == "subjectId") {
                    for (subject in bean.params[0].params) {
                        // The comparison is by string, so a subjectId of 0 matches only an option
                        // whose id is "0". Each match stores the option and then refreshes the
                        // screen text.
                        if (subject.id == activity.subjectId.toString()) {
                            activity.filterParams.put("subjectId", subject)
                            activity.notifyScreenTextChange()
                        }
                    }
                }
            }
        }
    }
}
