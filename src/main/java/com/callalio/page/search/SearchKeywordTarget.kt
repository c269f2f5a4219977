package com.callalio.page.search

import com.callalio.bean.SearchKeyword
import com.callalio.page.exam.CompositionActivity
import com.callalio.page.exam.RealQuestionActivity
import com.callalio.page.resource.ResourceActivity
import com.callalio.page.resource.ResourceSearchActivity

/**
 * Opens this configured word's link when [keyword] is the word and the link's target is one the
 * search page opens directly (1 resource search, 2 a document, 41 past papers, 42 compositions).
 * Returns whether it opened something; false leaves the keyword to the normal search.
 */
internal fun SearchKeyword.jumpToTarget(activity: SearchActivity, keyword: String): Boolean {
    val target = link ?: return false
    if (keyword.isBlank() || keyword != this.keyword) return false
    when (target.targetType) {
        1 -> ResourceSearchActivity.start(activity, keyword, 3)
        2 -> ResourceActivity.start(activity, target.targetId, 0)
        41 -> RealQuestionActivity.start(activity)
        42 -> CompositionActivity.start(activity)
        else -> return false
    }
    return true
}
