package com.callalio.util

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * JSON conversion of the app's beans, for the cache and for handing beans between screens.
 */
object JsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun toJson(any: Any?, type: Type): String = gson.toJson(any, type)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)
}
