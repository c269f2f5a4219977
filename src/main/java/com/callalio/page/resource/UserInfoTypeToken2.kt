/*
 * Gson type token capturing UserInfoBean as a runtime Type.
 */
package com.callalio.page.resource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserInfoBean

class UserInfoTypeToken2 internal constructor() : TypeToken<UserInfoBean>() {

}
