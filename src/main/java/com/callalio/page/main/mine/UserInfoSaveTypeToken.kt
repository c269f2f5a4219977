/*
 * Carries the UserInfoBean type to Gson when UserInfoLoginObserver caches login data.
 */
package com.callalio.page.main.mine

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserInfoBean

class UserInfoSaveTypeToken internal constructor() : TypeToken<UserInfoBean>()
