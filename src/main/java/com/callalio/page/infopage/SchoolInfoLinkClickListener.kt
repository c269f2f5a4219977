package com.callalio.page.infopage

import android.view.View
import com.callalio.page.main.discover.exam.MoreItemClickListener2

/**
 * The school page's "all papers" button: opens the link of the papers' "more" entry.
 */
internal class SchoolInfoLinkClickListener(private val activity: SchoolInfoPageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        MoreItemClickListener2(v, activity.packPapersAllMore).onClick(v)
    }
}
