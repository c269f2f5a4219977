/*
 * Gives Gson the UserInfoBean type for parsing cached user JSON.
 */
package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserInfoBean

class UserInfoTypeToken : TypeToken<UserInfoBean>()
