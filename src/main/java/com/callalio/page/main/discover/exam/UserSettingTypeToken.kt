/*
 * Gson TypeToken subclass with a module-internal constructor that supplies the UserSettingBean
 * type.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserSettingBean

class UserSettingTypeToken internal constructor() : TypeToken<UserSettingBean>()
