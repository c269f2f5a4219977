/*
 * Observes the article-detail response and copies its title, update time and author into text
 * views and its content into the web view. Nothing here reads the response again, so each new
 * emission simply overwrites the fields.
 */
package com.callalio.page.main.discover

import android.graphics.Color
import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.ArticleInfoBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.view.CECSWebView

// Fills the article page once the article info has loaded
internal class ArticleInfoObserver(private val activity: ArticleDetailActivity): Observer<RetrofitBaseBean<ArticleInfoBean>> {
    override fun onChanged(t: RetrofitBaseBean<ArticleInfoBean>) {
        // A failed response or null data leaves the page as it was, and no error is shown here.
        if (t.isSuccess) {
            t.data?.let { articleInfo ->
                activity.findViewById<TextView>(R.id.article_title).text = articleInfo.title
                activity.findViewById<TextView>(R.id.article_time).text = articleInfo.updateTime
                activity.findViewById<TextView>(R.id.article_author).text = articleInfo.userName
                // The background is made transparent before the content is set, so the page's own
                // background shows behind the web view.
                activity.findViewById<CECSWebView>(R.id.web_view).setBackgroundColor(Color.TRANSPARENT)

                activity.findViewById<CECSWebView>(R.id.web_view).setText(articleInfo.content)
            }
        }
    }
}
