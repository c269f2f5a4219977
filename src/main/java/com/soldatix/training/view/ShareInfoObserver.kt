/*
 * Receives share-info responses and, when the request succeeded and both nested data layers are
 * non-null, stores the info on the share component and opens its share dialog.
 */
package com.soldatix.training.view

import androidx.lifecycle.Observer
import com.soldatix.training.bean.LiveShareInfoBean
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean

internal class ShareInfoObserver(private val component: ShareView.ShareComponent) : Observer<RetrofitBaseBean<TrainingBaseBean<LiveShareInfoBean>>> {
    override fun onChanged(t: RetrofitBaseBean<TrainingBaseBean<LiveShareInfoBean>>) {
        if (t.isSuccess) {
            t.data?.data?.let { shareInfo ->
                component.shareInfo = shareInfo
                component.showShareDialog()
            }
        }
    }
}
