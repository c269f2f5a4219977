/*
 * Gives Gson a reusable type token that captures UserSettingBean.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserSettingBean

class UserSettingTypeToken : TypeToken<UserSettingBean>()
