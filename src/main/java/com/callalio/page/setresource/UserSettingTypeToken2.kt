/*
 * Gson TypeToken capturing UserSettingBean, for reading that type from JSON.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserSettingBean

internal class UserSettingTypeToken2 : TypeToken<UserSettingBean>()
