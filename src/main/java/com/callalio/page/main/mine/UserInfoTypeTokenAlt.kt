/*
 * A second Gson type token for a nullable UserInfoBean, declared as its own class.
 */
package com.callalio.page.main.mine

import com.google.gson.reflect.TypeToken
import com.callalio.bean.UserInfoBean

class UserInfoTypeTokenAlt : TypeToken<UserInfoBean?>()
