/*
 * Subclasses Gson's TypeToken so that the UserInfoBean type can be read at runtime.
 */
package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserInfoBean

class UserInfoTypeToken3 internal constructor() : TypeToken<UserInfoBean>()
