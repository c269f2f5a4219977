package com.callalio.page.infopage

/**
 * Keys of the extras the routed pages read.
 */
object PageParamKey {

    /** Extras of [RoutePath.PageInfoPage.CONCERT_ALBUM_INFO_PAGE]. */
    object ConcertAlbumPageName {
        const val PROVIDER_ID = "providerId"
        const val ALBUM_TYPE_ID = "albumTypeId"
        const val TITLE = "title"
    }
}
