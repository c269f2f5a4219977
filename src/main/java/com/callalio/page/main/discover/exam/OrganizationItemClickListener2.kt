/*
 * Opens the organization detail page for one list item when its view is clicked, after reporting
 * the click to the autotrack helper.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.OrgListResultBean
import com.callalio.page.infopage.OrgInfoPageActivity

internal class OrganizationItemClickListener2(
    private val view: View,
    private val item: OrgListResultBean,
    private val adapter: BaseQuickAdapter<OrgListResultBean, BaseViewHolder>,
    private val holder: BaseViewHolder
) : View.OnClickListener {

    override fun onClick(clickedView: View?) {
        DataAutoTrackHelper.trackViewOnClick(clickedView)
        // The context comes from the view given at construction, not the clicked view passed in.
        val context = view.context
        OrgInfoPageActivity.start(context, item.master.userId, item.organizationInfo.orgId)
    }
}
