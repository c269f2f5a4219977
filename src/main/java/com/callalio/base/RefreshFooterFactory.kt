package com.callalio.base

import android.content.Context
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

/**
 * Stateless singleton; each call returns a new ClassicsFooter, passing 20f to d.
 */
object RefreshFooterFactory : com.scwang.smartrefresh.layout.a.a_2 {
    override fun a(
        context: Context,
        layout: com.scwang.smartrefresh.layout.a.j
    ): com.scwang.smartrefresh.layout.a.f_2 =
        ClassicsFooter(context).d(20f)
}
