/*
 * Gson type token that holds the UserSettingBean type for deserialization.
 */
package com.callalio.page.main.mine

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserSettingBean

class UserSettingTypeTokenC internal constructor() : TypeToken<UserSettingBean>()
