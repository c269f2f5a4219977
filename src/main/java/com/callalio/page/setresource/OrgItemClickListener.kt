/*
 * Records the click, then opens the organization page with the bean's master userId and its orgId.
 * The context comes from the view passed at construction, not from the clicked view.
 */
package com.callalio.page.setresource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.OrgPageBean
import com.callalio.page.infopage.OrgInfoPageActivity

class OrgItemClickListener(
    private val view: View,
    private val bean: OrgPageBean,
    private val adapter: OrganizationAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        OrgInfoPageActivity.start(this.view.context, bean.master.userId, bean.organizationInfo.orgId)
    }
}
