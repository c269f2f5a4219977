/*
 * Subclasses TypeToken so Gson can read the UserInfoBean type at runtime.
 */
package com.callalio.page.main.mine

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserInfoBean

class UserInfoTypeToken3 internal constructor() : TypeToken<UserInfoBean>()
