/*
 * Gson type token for a nullable UserInfoBean, used when the user info is serialized to JSON.
 */
package com.callalio.page.main.mine

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserInfoBean

class UserInfoTypeToken : TypeToken<UserInfoBean?>()
