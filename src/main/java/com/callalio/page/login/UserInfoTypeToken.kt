/*
 * Gson TypeToken carrying UserInfoBean's type for JsonUtil serialization of cached user info.
 */
package com.callalio.page.login

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserInfoBean

class UserInfoTypeToken: TypeToken<UserInfoBean>()
