/*
 * Captures UserInfoBean as a Gson TypeToken so that JsonUtil can serialize it.
 */
package com.callalio.page.login

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserInfoBean

class UserInfoTypeToken2 : TypeToken<UserInfoBean>()
