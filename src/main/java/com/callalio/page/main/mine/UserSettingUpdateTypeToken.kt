/*
 * Supplies the UserSettingBean type that TextBookConfirmClickListener uses when caching a guest's
 * choice.
 */
package com.callalio.page.main.mine

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserSettingBean

class UserSettingUpdateTypeToken internal constructor() : TypeToken<UserSettingBean>()
