/*
 * Gson type token carrying UserInfoBean's type for JSON conversion.
 */
package com.callalio.page.main.mine

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserInfoBean

class UserInfoTypeToken2 : TypeToken<UserInfoBean>()
