/*
 * Supplies the default SmartRefreshLayout footer. Each call builds a new ClassicsFooter with title
 * text size 20 and ignores the layout argument.
 */
package com.callalio.base

import android.content.Context
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

object RefreshFooterFactory : com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator {
    override fun createRefreshFooter(
        context: Context,
        layout: com.scwang.smartrefresh.layout.api.RefreshLayout
    ): com.scwang.smartrefresh.layout.api.RefreshFooter =
        ClassicsFooter(context).setTextSizeTitle(20f)
}
