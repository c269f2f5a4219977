package com.callalio.page.search

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

internal class SearchRefreshLoadListener(val page: SearchSynthesisFragment) :
    b_2 {
    /**
     * Every call of a reloads the page's resources.
     */
    override fun a(it: j) {
        page.reloadResources()
    }

}
