/*
 * After every edit of the watched text, including deletions and whatever the new content is, sends
 * the statistics event search-input-change with its fixed label through StatService.
 */
package com.soldatix.training.page

import android.text.Editable
import android.text.TextWatcher
import com.baidu.mobstat.StatService

/**
 * 搜索统计文本监听器
 */
class SearchStatTextWatcher(private val activity: TrainingSearchActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        StatService.onEvent(activity, "search-input-change", "搜索参数");
    }
}
