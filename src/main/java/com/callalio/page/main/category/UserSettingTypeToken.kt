/*
 * Gson type token for UserSettingBean, used when parsing the cached user setting.
 */
package com.callalio.page.main.category

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserSettingBean

class UserSettingTypeToken : TypeToken<UserSettingBean>()
