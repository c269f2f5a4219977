/*
 * Runnable that calls dismissLoading on the given TrainingLearningFragment when run.
 */
package com.soldatix.training.page.home

internal class ParentRefreshRunnable(private val owner: TrainingLearningFragment) : Runnable{
    override fun run() {
        owner.dismissLoading()
    }
}
