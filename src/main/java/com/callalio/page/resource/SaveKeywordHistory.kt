/*
 * Stores the app-wide search history as JSON in the cache under the key "history_keywords_json".
 */
package com.callalio.page.resource

import com.google.gson.reflect.TypeToken
import com.callalio.base.ZxxkApplication
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils

fun saveKeywordHistory() {
    val keywordsArray = ZxxkApplication.searchHistory
    //保存json
    val type = object : TypeToken<MutableList<String>>() {}.type
    CacheUtils.putString(
        "history_keywords_json",
        JsonUtil.toJson(keywordsArray, type)
    )
}
