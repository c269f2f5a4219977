/*
 * Supplies the nullable UserInfoBean type for Gson serialization of cached user info.
 */
package com.callalio.page.main.mine

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserInfoBean

class UserInfoTypeToken4 internal constructor():TypeToken<UserInfoBean?>()
