/*
 * Gives Gson the UserSettingBean type through this subclass's generic supertype.
 */
package com.callalio.page.main.mine

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserSettingBean

class UserSettingTypeToken3 internal constructor() : TypeToken<UserSettingBean>() {
}
