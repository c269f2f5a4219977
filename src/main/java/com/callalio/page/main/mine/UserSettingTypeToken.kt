package com.callalio.page.main.mine

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserSettingBean

/** Gson type token for [UserSettingBean]. */
class UserSettingTypeToken : TypeToken<UserSettingBean?>()
