/*
 * A Gson type token for UserInfoBean, used to serialise cached user info.
 */
package com.callalio.page.login

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserInfoBean

internal class UserInfoTypeToken3 : TypeToken<UserInfoBean>()
