package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserInfoBean

/**
 * Gson TypeToken capturing UserInfoBean as the target type for parsing.
 */
class UserInfoDetailTypeToken : TypeToken<UserInfoBean>()
