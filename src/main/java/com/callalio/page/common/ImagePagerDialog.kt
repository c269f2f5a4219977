/*
 * Shows a list of image URLs as a full-screen, transparent dialog that can be swiped, opening at
 * startPosition. onCreateView makes the window untitled and full screen, sets up the status bar,
 * then wires the pager in initViews. The lazy adapter's callback dismisses the dialog when an
 * image is tapped. A "current/total" counter tracks the page through PageIndicatorListener and is
 * hidden when the dialog was built from a single URL. On restore after re-creation the dialog
 * closes itself in onCreate.
 */
package com.callalio.page.common

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.soldatix.client.R
import com.callalio.base.BaseDialogFragment

class ImagePagerDialog constructor(
    internal var imgUrls: List<String> = emptyList(),
    private val startPosition: Int = 0
) : BaseDialogFragment() {
    /**
     * Set only by the one-URL constructor; it hides the page counter.
     */
    private var singleImage = false
    constructor(img: String):this(listOf(img),0){
        singleImage = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system re-creates a shown dialog with the no-argument constructor, so without its
        // images: that copy closes.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Built on first use in initViews; it is null if the fragment has no context, which leaves the
     * pager empty.
     */
    private val mAdapter: ImagePagerAdapter? by lazy {
        context?.let { ImagePagerAdapter(it, imgUrls) { dismiss() } }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView =  inflater.inflate(R.layout.dialog_image_pager, container)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setupStatusBar()
        initViews(rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A ColorDrawable of 0 is fully transparent, and -1 is MATCH_PARENT, so the window fills
        // the screen in both directions.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.window?.setLayout(-1, -1)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        dialog?.window?.decorView?.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        super.show(manager, tag)
    }

    private fun setupStatusBar() {
        val window = dialog?.window
        if (window != null) {
            // From M on, the light status bar flag gives dark status icons over the transparent
            // bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                var decorView = window.decorView
                decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = Color.TRANSPARENT
            } else {
                window.clearFlags(
                    (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                )
                var decorView = window.decorView
                decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            // On M and later this repeats the transparent colour; it also covers L, which the
            // branch above does not.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = Color.TRANSPARENT
            }
        }
    }

    private fun initViews(rootView: View) {
        val indicator = rootView.findViewById<TextView>(R.id.dialog_view_pager_indicator)
        // With more than one image, the counter stays visible.
        indicator.visibility = if (singleImage) View.GONE else View.VISIBLE
        val indicator1 = rootView.findViewById<TextView>(R.id.dialog_view_pager_indicator)
        // Example: startPosition 2 with five URLs shows "3/5" before any swipe.
        indicator1.text = (startPosition + 1).toString() + "/" + imgUrls.size
        val viewPager1 = rootView.findViewById<ViewPager>(R.id.dialog_image_view_pager)
        viewPager1.adapter = mAdapter
        val viewPager = rootView.findViewById<ViewPager>(R.id.dialog_image_view_pager)
        viewPager.addOnPageChangeListener(PageIndicatorListener(this,rootView))
        val viewPager2 = rootView.findViewById<ViewPager>(R.id.dialog_image_view_pager)
        // Runs after the adapter is set so the pager has pages to move to; a start of 0 keeps the
        // first page.
        viewPager2.setCurrentItem(startPosition)
    }
}
