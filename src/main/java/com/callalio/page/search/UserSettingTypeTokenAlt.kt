/*
 * Gson type token that captures UserSettingBean for parsing JSON into it.
 */
package com.callalio.page.search

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserSettingBean

class UserSettingTypeTokenAlt : TypeToken<UserSettingBean>() {
}
