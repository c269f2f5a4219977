/*
 * Gson TypeToken subclass that captures the UserInfoBean type for deserialization.
 */
package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserInfoBean

internal class UserInfoBeanToken : TypeToken<UserInfoBean>()
