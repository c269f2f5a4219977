/*
 * Makes the clicked paper type the only selected entry in the activity's papertypesList and
 * redraws the adapter. When its id differs from selectedTypeId, it stores the id and restarts
 * paging at 1.
 */
package com.callalio.page.setresource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.PopWindowSelectBean

class PaperTypeClickListener(
    val bean: PopWindowSelectBean,
    val outer: PaperTypeAdapter,
    val holder: BaseViewHolder,
    val item: PopWindowSelectBean
):View.OnClickListener{

    override fun onClick(v: View?){

        DataAutoTrackHelper.trackViewOnClick(v)

        for(b in outer.activity.papertypesList){

            b.isSelected = false
        }

        bean.isSelected = true

        outer.notifyDataSetChanged()


        // Clicking the type already chosen leaves pageIndex as it is.
        if(outer.activity.selectedTypeId != item.id){

            outer.activity.selectedTypeId = item.id

            outer.activity.pageIndex = 1
        }
    }
}
