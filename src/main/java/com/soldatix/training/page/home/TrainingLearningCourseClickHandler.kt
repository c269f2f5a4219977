/*
 * Course click handler for TrainingLearningFragment: it records the clicked course on the
 * fragment. It then loads the course's live status when a user is logged in, or opens mobile login
 * when not.
 */
package com.soldatix.training.page.home

import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByMobileActivity

class TrainingLearningCourseClickHandler internal constructor(
    private val owner: TrainingLearningFragment
) :
    TrainingLearningAdapter.TrainingLearningItemClickListener {

    override fun onItemClick(id: Long, courseName: String) {
        TrainingLearningFragment@ with(owner){
            // Both fields are written before the login check, so they are set even when the login
            // screen opens instead.
            lastPlayedId = id
            dialogArg = courseName
            if (ZxxkApplication.isLogin()) {
                liveViewModel.loadLiveStatus(id)
            } else {
                LoginByMobileActivity.start(context!!)
            }
        }
    }
}
