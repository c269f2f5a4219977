/*
 * Gson TypeToken subclass whose type is UserSettingBean, for Gson deserialization.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserSettingBean

class UserSettingObserver : TypeToken<UserSettingBean>()
