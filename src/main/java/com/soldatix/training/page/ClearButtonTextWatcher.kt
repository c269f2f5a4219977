/*
 * Keeps the clear icon and the hint panel t_ll_hint in step with the search box after each edit.
 * Non-blank text shows the clear icon and hides the hint panel. Blank or null text hides the icon,
 * and shows the hint panel only when presetKeywords is blank and the box has no focus.
 */
package com.soldatix.training.page

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import com.soldatix.client.R

/**
 * 清除按钮文本监听器
 */
class ClearButtonTextWatcher(private val activity: TrainingSearchActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s.isNullOrBlank()) {
            activity.findViewById<AppCompatImageView>(R.id.t_search_clear).visibility = View.GONE
            // A non-blank presetKeywords keeps the hint panel hidden even when the box is empty.
            if (activity.presetKeywords.isNotBlank()) {
                activity.findViewById<LinearLayout>(R.id.t_ll_hint).visibility = View.GONE
            } else {
                // 如果这时候有焦点，直接隐藏
                if (activity.findViewById<AppCompatEditText>(R.id.t_search_box).isFocused) {
                    activity.findViewById<LinearLayout>(R.id.t_ll_hint).visibility = View.GONE
                } else {
                    activity.findViewById<LinearLayout>(R.id.t_ll_hint).visibility = View.VISIBLE
                }
            }
        } else {
            activity.findViewById<AppCompatImageView>(R.id.t_search_clear).visibility = View.VISIBLE
            activity.findViewById<LinearLayout>(R.id.t_ll_hint).visibility = View.GONE
        }
    }
}
