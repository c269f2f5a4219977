/*
 * Gson type token that captures UserSettingBean for parsing JSON into it.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserSettingBean

class UserSettingTypeToken3 internal constructor() : TypeToken<UserSettingBean>()
