/*
 * Makes the clicked year the only selected entry in the activity's yearsList and redraws the
 * adapter. When its id differs from selectedYearId, it stores the id and restarts paging at 1.
 */
package com.callalio.page.setresource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.PopWindowSelectBean

class PaperYearClickListener(
    val bean: PopWindowSelectBean,
    val outer: PaperYearAdapter,
    val holder: BaseViewHolder,
    val item: PopWindowSelectBean
):View.OnClickListener{

    override fun onClick(v: View?){

        DataAutoTrackHelper.trackViewOnClick(v)

        for(b in outer.activity.yearsList){

            b.isSelected = false
        }

        bean.isSelected = true

        outer.notifyDataSetChanged()


        // Clicking the year already chosen leaves pageIndex as it is.
        if(outer.activity.selectedYearId != item.id){

            outer.activity.selectedYearId = item.id

            outer.activity.pageIndex = 1
        }
    }
}
