/*
 * Supplies the default pull-to-refresh header. As a side effect it sets the layout's primary
 * colors from bg_color and common66, then returns a RefreshHeaderView built with the
 * refresh_header layout.
 */
package com.callalio.base

import android.content.Context
import com.soldatix.client.R
import com.callalio.view.RefreshHeaderView

object RefreshHeaderFactory : com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator {
    override fun createRefreshHeader(
        context: Context,
        layout: com.scwang.smartrefresh.layout.api.RefreshLayout
    ): com.scwang.smartrefresh.layout.api.RefreshHeader {
        layout.setPrimaryColorsId(R.color.bg_color, R.color.common66)
        return RefreshHeaderView(context, R.layout.refresh_header)
    }
}
