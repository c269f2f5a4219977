/*
 * Holds the same UserSettingBean TypeToken as UserSettingTypeToken, as a separate class.
 */
package com.callalio.page.resource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserSettingBean

class UserSettingTypeTokenCopy internal constructor() : TypeToken<UserSettingBean>()
