package com.soldatix.training.page.course

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.d_2

class CategoryRefreshListener(private val activity: TrainingCategoryActivity) : d_2 {
    override fun b(it: j) {
        // Resetting to page 1 makes the observer clear the list before adding results.
        activity.pageIndex = 1
        activity.loadData()
    }
}
