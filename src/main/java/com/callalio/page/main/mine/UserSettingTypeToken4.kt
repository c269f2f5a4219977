/*
 * Supplies the full UserSettingBean type for Gson serialization of settings.
 */
package com.callalio.page.main.mine

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserSettingBean

class UserSettingTypeToken4 internal constructor() : TypeToken<UserSettingBean>() {
}
