/*
 * Receives school list responses for BindSchoolActivity and stops the dialog's loading. On success
 * it merges the returned schools into the activity's list and refreshes the dialog with their
 * names.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SchoolListBean

/*
 *   desc   :学校列表回调
 */
internal class BindSchoolListObserver(private val activity: BindSchoolActivity) : Observer<RetrofitBaseBean<SchoolListBean>> {
    override fun onChanged(schoolListBeanRetrofitBaseBean: RetrofitBaseBean<SchoolListBean>) {
        activity.schoolDialog.finishLoading()
        if (schoolListBeanRetrofitBaseBean.isSuccess) {
            schoolListBeanRetrofitBaseBean.data?.result?.let {
                // When schoolIndex is 1, the old list is cleared first; any other value appends,
                // so 10 results and then 5 leave 15 names.
                if (activity.schoolIndex == 1) {
                    activity.schoolList.clear()
                }
                activity.schoolList.addAll(it)
                activity.schoolDialog.setData(activity.schoolList.map { school -> school.schoolName })
            }
        }
    }
}
