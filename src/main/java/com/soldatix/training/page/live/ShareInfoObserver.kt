/*
 * When the wrapper reports success and a payload is present, the share info goes to setShareInfo
 * and then the position countdown timer is released. Any other response does nothing.
 */
package com.soldatix.training.page.live

import androidx.lifecycle.Observer
import com.soldatix.training.bean.LiveShareInfoBean
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean

internal class ShareInfoObserver(val activity: TrainingLiveDetailActivity) :
    Observer<RetrofitBaseBean<TrainingBaseBean<LiveShareInfoBean>>> {

    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<LiveShareInfoBean>>) {
        if (bean.isSuccess ) {
            bean.data?.data?.let {
                activity.setShareInfo(it)
                activity.releasePositionCountDownTimer()
            }
        }
    }
}
