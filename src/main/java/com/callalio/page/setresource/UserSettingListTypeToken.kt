/*
 * Captures a single UserSettingBean for Gson, the same type as UserSettingTypeToken.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserSettingBean

class UserSettingListTypeToken : TypeToken<UserSettingBean>()
