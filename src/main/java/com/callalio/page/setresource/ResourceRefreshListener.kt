package com.callalio.page.setresource

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

internal class ResourceRefreshListener(private val owner: SubjectContentsFragment) : b_2 {
    override fun a(it: j) {
        // Each refresh callback only clears the fragment's view cache.
        owner.clearViewCache()
    }
}
