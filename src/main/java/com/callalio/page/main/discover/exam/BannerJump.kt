package com.callalio.page.main.discover.exam

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.callalio.bean.LinkBean
import com.callalio.page.infopage.SchoolInfoPageActivity
import com.callalio.page.setresource.FeatureDetailActivity
import com.callalio.page.webview.WebSiteNoTitleActivity

/** Opens what a paper-home banner or shortcut names: a web page, an album or a school. */
class BannerJump private constructor() {

    /** A web page: the device's browser when [browser] is set, else the app's web page. */
    fun jumpUrl(context: Context, provider: String, url: String, title: String, share: Boolean, browser: Boolean, fullScreen: Boolean, from: String) {
        if (browser) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            WebSiteNoTitleActivity.startWithIntent(context, Intent(), url)
        }
    }

    /** A shortcut's link: the page its url names, when it names one. */
    fun jumpUrl(context: Context, provider: String, link: LinkBean, title: String) {
        val url = link.params.url ?: return
        jumpUrl(context, provider, url, title, false, false, false, "1")
    }

    /** An album's page. */
    fun jumpAlbum(context: Context, albumId: String, url: String, share: Boolean) {
        FeatureDetailActivity.start(context, albumId.toInt(), 0)
    }

    /** A school's page. */
    fun jumpCollege(context: Context, schoolId: String, url: String) {
        SchoolInfoPageActivity.start(context, schoolId.toInt())
    }

    companion object {
        val instance: BannerJump by lazy { BannerJump() }
    }
}
