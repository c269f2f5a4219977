package com.callalio.util

import android.content.Context
import android.content.SharedPreferences
import com.callalio.base.ZxxkApplication

/**
 * Key-value cache of the app (agreement state, user info json, settings), kept in the
 * application's shared preferences.
 */
object CacheUtils {
    private const val NAME = "app_cache"

    private val preferences: SharedPreferences
        get() = ZxxkApplication.instance.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = preferences.getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    /** An absent key reads as -1, the value the app writes for "not agreed / not set". */
    @JvmStatic
    fun getInt(key: String): Int = preferences.getInt(key, -1)

    @JvmStatic
    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    /** An absent key reads as an empty string. */
    @JvmStatic
    fun getString(key: String): String = preferences.getString(key, "") ?: ""

    @JvmStatic
    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    @JvmStatic
    fun remove(key: String) = preferences.edit().remove(key).apply()
}
