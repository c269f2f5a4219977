/*
 * Fills the assets screen from a balance response: on success with data, four balance values pass
 * through the activity's toTextString into their text views, and the rule goes to the view model
 * for display.
 */
package com.callalio.page.main.mine

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.AssetsDetail
import com.callalio.bean.RetrofitBaseBean

internal class AssetsDetailObserver(private val activity: MineAssetsActivity) :
    Observer<RetrofitBaseBean<AssetsDetail>> {
    override fun onChanged(bean: RetrofitBaseBean<AssetsDetail>) {
        // Failed results and null data leave the previous values on screen.
        if (bean.isSuccess) {
            bean.data?.let { assetsDetail ->
                activity.findViewById<TextView>(R.id.store_value_tv).text =
                    activity.toTextString(assetsDetail.userRmb)
                activity.findViewById<TextView>(R.id.cash_tv).text =
                    activity.toTextString(assetsDetail.userRmbIncome)
                activity.findViewById<TextView>(R.id.normal_point_tv).text =
                    activity.toTextString(assetsDetail.userPoint)
                activity.findViewById<TextView>(R.id.senior_point_tv).text =
                    activity.toTextString(assetsDetail.userAdvPoint)
                activity.viewModel.showRule(assetsDetail.rule)
            }
        }
    }
}
