/*
 * Fragment that shows a live's introduction HTML in a WebView. newInstance stores the text in the
 * arguments bundle, and initData wraps the text and loads it.
 */
package com.soldatix.training.page.live

import android.os.Bundle
import android.webkit.WebView
import com.soldatix.client.R
import com.soldatix.training.util.HtmlContentWrapper
import com.callalio.base.BaseFragment

/**
 * Description: 直播介绍
 */
class TrainingLiveIntroFragment : BaseFragment() {

    /**
     * The argument is read lazily on first use. The !! throws if the arguments are missing or hold
     * no string under this key.
     */
    private val liveIntroLazy = lazy { arguments?.getString(ARG_LIVE_INTRO)!! }
    private val mLiveIntro: String
            by liveIntroLazy

    override fun getContentLayoutId(): Int = R.layout.t_fragment_live_intro

    override fun initListeners() {

    }

    override fun initData() {
        val settings = requireView().findViewById<WebView>(R.id.wv_live_intro).settings
        // JavaScript is enabled before the content is loaded, so scripts in the wrapped HTML can
        // run.
        settings.javaScriptEnabled = true

        // A null base URL and a null history URL load the wrapped string directly as UTF-8 HTML.
        requireView().findViewById<WebView>(R.id.wv_live_intro)
            .loadDataWithBaseURL(null,
                HtmlContentWrapper.wrapHtml(mLiveIntro), "text/html", "UTF-8", null)
    }

    override fun loadData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val ARG_LIVE_INTRO = "LIVE_INTRO"

        /**
         * The key used here must match the one the lazy argument reads, or the !! throws on first
         * access.
         */
        fun newInstance(liveIntro: String): TrainingLiveIntroFragment {
            val fragment = TrainingLiveIntroFragment()
            val bundle = Bundle()
            bundle.putString(ARG_LIVE_INTRO, liveIntro)
            fragment.arguments = bundle
            return fragment
        }
    }
}
