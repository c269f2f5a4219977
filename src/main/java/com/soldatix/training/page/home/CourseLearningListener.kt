package com.soldatix.training.page.home

/**
 * The study record rows' binding in WatchVideoFragment: gives a row's click listener the
 * fragment whose view model loads the progress and which refreshes on return.
 */
class CourseLearningListener(val watchVideoFragment: WatchVideoFragment)
