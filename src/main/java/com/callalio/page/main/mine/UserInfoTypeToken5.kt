/*
 * Captures UserInfoBean's type for the JSON serialization in UserInfoObserver3.
 */
package com.callalio.page.main.mine

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserInfoBean

class UserInfoTypeToken5 : TypeToken<UserInfoBean>()
