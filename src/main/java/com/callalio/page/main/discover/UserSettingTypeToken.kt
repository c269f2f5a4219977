/*
 * Gson TypeToken for UserSettingBean. Its internal constructor limits creation to this module.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserSettingBean

class UserSettingTypeToken internal constructor(): TypeToken<UserSettingBean>()
