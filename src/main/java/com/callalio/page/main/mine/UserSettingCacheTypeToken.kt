/*
 * Subclasses TypeToken so Gson gets the UserSettingBean type for serialization.
 */
package com.callalio.page.main.mine

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserSettingBean

class UserSettingCacheTypeToken internal constructor() : TypeToken<UserSettingBean>()
