/*
 * Fills the search screen's province list from a finished request: on success with non-null data
 * it replaces the activity's provincesList, marks the last entry selected and refreshes
 * provinceAdapter; a failed response or null data leaves the list and adapter untouched.
 */
package com.callalio.page.infopage

import androidx.lifecycle.Observer
import com.callalio.bean.ProvinceBean
import com.callalio.bean.RetrofitBaseBean

internal class ProvinceObserver(private val activity: SchoolSearchActivity) : Observer<RetrofitBaseBean<List<ProvinceBean>>> {


    override fun onChanged(provinceBeanRetrofitBaseBean: RetrofitBaseBean<List<ProvinceBean>>) {

        if (provinceBeanRetrofitBaseBean.isSuccess) {

            val provinceList = provinceBeanRetrofitBaseBean.data

            if (provinceList != null) {

                activity.provincesList.clear()

                activity.provincesList.addAll(provinceList)

                // Preselects the last province, if there is one.
                activity.provincesList.lastOrNull()?.selected = true

                activity.provinceAdapter.notifyDataSetChanged()

            }

        }

    }
}
