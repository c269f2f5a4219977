/*
 * Persists the user's info, settings and month-member data as JSON strings in CacheUtils under
 * three fixed keys. Each save serializes through JsonUtil with the bean's TypeToken type and
 * overwrites its key. Each get reads the same key back, returns null while it is empty and
 * otherwise deserializes it. A value must be saved before a get can return non-null.
 */
package com.callalio.util.c

import android.text.TextUtils
import com.callalio.bean.MonthMemberBean
import com.callalio.bean.UserInfoBean
import com.callalio.bean.UserSettingBean
import com.callalio.util.CacheUtils
import com.callalio.util.JsonUtil

/**
 * 用户相关的缓存
 */
object UserCache {

    fun getUserInfo(): UserInfoBean? {
        val userInfoCache = CacheUtils.getString("user_info")

        // An empty string means nothing is cached yet, so null is returned without parsing.
        return if (TextUtils.isEmpty(userInfoCache)) {
            null
        } else {
            val type = UserInfoGetTypeToken().type
            JsonUtil.fromJson<UserInfoBean>(userInfoCache, type)
        }
    }

    fun saveUserInfo(userInfoBean: UserInfoBean?) {
        val type = UserInfoSetTypeToken().type
        val toJson = JsonUtil.toJson(userInfoBean, type)

        // Overwrites any earlier value stored under this key.
        CacheUtils.putString("user_info", toJson)
    }

    fun getUserSetting(): UserSettingBean? {
        val settingCache = CacheUtils.getString("user_setting")

        return if (TextUtils.isEmpty(settingCache)) {
            null
        } else {
            val type = UserSettingGetTypeToken().type
            JsonUtil.fromJson<UserSettingBean>(settingCache, type)
        }

    }

    fun saveUserSetting(userSettingBean: UserSettingBean?) {
        val type = UserSettingSetTypeToken().type
        val toJson = JsonUtil.toJson(userSettingBean, type)

        CacheUtils.putString("user_setting", toJson)
    }


    fun getMonthMember(): MonthMemberBean? {
        val monthCache = CacheUtils.getString("user_month")

        return if (TextUtils.isEmpty(monthCache)) {
            null
        } else {
            val type = MonthMemberGetTypeToken().type
            JsonUtil.fromJson<MonthMemberBean>(monthCache, type)
        }
    }

    fun saveMonthMember(monthMemberBean: MonthMemberBean?) {
        val type = MonthMemberSetTypeToken().type
        val toJson = JsonUtil.toJson(monthMemberBean, type)
        CacheUtils.putString("user_month", toJson)
    }
}
