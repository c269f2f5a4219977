/*
 * Fills the studio detail text from a lecturer response. A non-null detail is rendered as HTML,
 * and StudioDetailLayoutTask is posted to size it after layout. A null detail or a failed response
 * sets the fixed fallback text at four lines instead. In every case StudioDetailShowTask reveals
 * the text 100 ms later.
 */
package com.soldatix.training.page.course

import android.text.Html
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.soldatix.training.bean.LecturerBean
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean

/**
 * activity stays public because StudioDetailLayoutTask and StudioDetailShowTask reach their views
 * through it.
 */
class StudioLecturerObserver(val activity: TrainingStudioActivity) : Observer<RetrofitBaseBean<TrainingBaseBean<LecturerBean>>> {
    override fun onChanged(t: RetrofitBaseBean<TrainingBaseBean<LecturerBean>>) {
        if (t.isSuccess) {
            t.data?.data?.getDetail()?.let {
                // A blank detail falls back to the same fixed text, which on this path still goes
                // through Html.fromHtml.
                val detail = if (it.isNotBlank()) it else "暂无介绍"
                activity.findViewById<TextView>(R.id.t_studio_detail).text = Html.fromHtml(detail.trim())
                activity.findViewById<TextView>(R.id.t_studio_detail).post(
                    StudioDetailLayoutTask(this)
                )
            } ?: apply {
                // This path skips StudioDetailLayoutTask, so the arrow and gradient keep their
                // previous visibility.
                activity.findViewById<TextView>(R.id.t_studio_detail).text = "暂无介绍"
                activity.findViewById<TextView>(R.id.t_studio_detail).setLines(4)
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                activity.findViewById<TextView>(R.id.t_studio_detail).layoutParams = params
            }
        } else {
            activity.findViewById<TextView>(R.id.t_studio_detail).text = "暂无介绍"
            activity.findViewById<TextView>(R.id.t_studio_detail).setLines(4)
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            activity.findViewById<TextView>(R.id.t_studio_detail).layoutParams = params
        }
    
        activity.handler.postDelayed(StudioDetailShowTask(this), 100L)
    }
}
