package com.callalio.page.main.mine

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserInfoBean

/** Gson type token for [UserInfoBean]. */
class UserInfoTypeTokenB : TypeToken<UserInfoBean?>()
