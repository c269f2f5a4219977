/*
 * Captures UserInfoBean as a Gson TypeToken that can be read at runtime.
 */
package com.callalio.page.login

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserInfoBean

class UserInfoType internal constructor() : TypeToken<UserInfoBean>()
