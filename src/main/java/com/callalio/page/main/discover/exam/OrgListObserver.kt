/*
 * Feeds paged organization results into OrganizationListActivity's list. It ends refresh and
 * load-more on the activity's layout. On a successful, non-empty page it appends the results,
 * advances pageIndex and redraws the adapter. Page 1 is treated as a fresh load.
 */
package com.callalio.page.main.discover.exam

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.OrgListV4Bean
import com.callalio.bean.RetrofitBaseBean

internal class OrgListObserver(private val activity: OrganizationListActivity) : Observer<RetrofitBaseBean<OrgListV4Bean>> {
    override fun onChanged(bean: RetrofitBaseBean<OrgListV4Bean>) {
        activity.findViewById<SmartRefreshLayout>(R.id.org_refresh).finishRefresh()
        activity.findViewById<SmartRefreshLayout>(R.id.org_refresh).finishLoadMore()
        if (bean.isSuccess) {
            bean.data?.apply {
                if (result.isNotEmpty()) {
                    // On page 1 the old entries are cleared and the recycler jumps to the top, so
                    // the new first item is shown.
                    if (activity.pageIndex == 1) {
                        activity.organizationList.clear()
                        (activity.findViewById<RecyclerView>(R.id.organization_recycler).layoutManager as LinearLayoutManager)
                            .scrollToPositionWithOffset(0, 0)
                    }
                    // An empty page skips both the clear and the append. A refresh that returns no
                    // results therefore leaves the old entries on screen.
                    activity.organizationList.addAll(result)
                    // pageIndex moves only after a non-empty page, for example from 1 to 2.
                    activity.pageIndex++
                    activity.organizationListAdapter.notifyDataSetChanged()
                }
            }
        }
    }

}
