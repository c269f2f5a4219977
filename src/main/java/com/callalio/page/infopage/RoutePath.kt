package com.callalio.page.infopage

/**
 * Router paths of the pages the info pages open through ARouter.
 */
object RoutePath {

    object SearchPath {
        /** The search page. */
        const val SEARCH = "/search/search"
    }

    object PageInfoPage {
        /** An organization's album list of one album type ("最近更新", "限时免费"). */
        const val CONCERT_ALBUM_INFO_PAGE = "/infopage/concert_album"
    }
}
