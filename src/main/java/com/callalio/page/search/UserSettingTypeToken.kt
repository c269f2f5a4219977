/*
 * Carries UserSettingBean's full type so Gson can parse the cached settings.
 */
package com.callalio.page.search

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserSettingBean

class UserSettingTypeToken : TypeToken<UserSettingBean>()
