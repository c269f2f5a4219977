/*
 * Reports the click to tracking, then calls the adapter's dataJumpAll callback to jump to the full
 * list; if that callback is unset, only tracking runs.
 */
package com.callalio.page.setresource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Catalog

internal class CatalogClickListener2(
    private val catalog: Catalog,
    private val adapter: FeatureContentsAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        adapter.dataJumpAll?.onJumpAll()
    }
}
