/*
 * Adds no offsets or drawing of its own; inherits ItemDecoration's defaults.
 */
package com.soldatix.training.page.course

import androidx.recyclerview.widget.RecyclerView

class CourseItemDecoration : RecyclerView.ItemDecoration() {
}
