/*
 * Reacts to a new-user check: when a successful response carries code 1200 it hides the new-reward
 * icon and, if the payload is null, refreshes the common view model and shows the new-user dialog.
 */
package com.soldatix.training.page.home

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.soldatix.client.R
import com.soldatix.training.bean.CheckNewUserBean
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.dialog.NewUserDialog
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.showToast
import androidx.lifecycle.Observer

/**
 * Observer for checking new user eligibility and showing receive dialog
 */
internal class NewUserObserver(
    private val host: TrainingLearningFragment
) : Observer<RetrofitBaseBean<TrainingBaseBean<CheckNewUserBean>>> {
    
    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<CheckNewUserBean>>) {
        if (bean.isSuccess) {
            if (bean.data?.code == 1200) {
                val newUserView = host.requireView().findViewById<AppCompatImageView>(R.id.t_icon_new_reward)
                newUserView.visibility = View.GONE
                // A non-null payload leaves only the icon hidden, with no dialog.
                if (bean.data?.data == null) {
                    host.commonViewModel.fetchUnitResult()
                    NewUserDialog { dialog, isClose ->
                        dialog.dismiss()
                        // The toast appears only when the dialog callback reports it was not
                        // closed; the dialog is dismissed in both cases.
                        if (!isClose) {
                            host.showToast("领取成功")
                        }
                    }.show(host.parentFragmentManager, "dialog")
                }
            }
        }
    }
}
