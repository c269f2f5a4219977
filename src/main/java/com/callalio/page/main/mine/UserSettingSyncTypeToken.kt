/*
 * Captures UserSettingBean as a Gson TypeToken, giving its reflective Type to JSON calls.
 */
package com.callalio.page.main.mine

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserSettingBean

class UserSettingSyncTypeToken internal constructor() : TypeToken<UserSettingBean>()
