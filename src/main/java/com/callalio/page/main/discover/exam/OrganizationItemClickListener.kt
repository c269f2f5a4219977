/*
 * Opens the organization info page for the bound organization on click, after passing the click to
 * the tracking helper.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.OrganizationInfo
import com.callalio.page.infopage.OrgInfoPageActivity

internal class OrganizationItemClickListener(private val organization: OrganizationInfo, private val adapter: KaoOrganAdapter, private val holder: BaseViewHolder): View.OnClickListener {
    override fun onClick(view: View?) {
        // Tracking runs before navigation, so the click is reported even if start throws; the
        // context comes from the adapter, with orgId passed by name.
        DataAutoTrackHelper.trackViewOnClick(view)
        // The second parameter keeps its default value
        OrgInfoPageActivity.start(adapter.adapterContext, orgId = organization.orgId)
    }
}
