/*
 * Supplies the UserSettingBean type that UserSettingSaveObserver passes to JsonUtil.toJson.
 */
package com.callalio.page.main.mine

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserSettingBean

class UserSettingTypeToken2 internal constructor() : TypeToken<UserSettingBean>()
