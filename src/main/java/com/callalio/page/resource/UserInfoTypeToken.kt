/*
 * Captures UserInfoBean as a Gson TypeToken type for deserialization.
 */
package com.callalio.page.resource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserInfoBean

class UserInfoTypeToken internal constructor() : TypeToken<UserInfoBean>()
