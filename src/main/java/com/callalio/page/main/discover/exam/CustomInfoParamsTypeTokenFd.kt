/*
 * Gson gets the nullable CustomInfoParams type through this TypeToken subclass's getType().
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeTokenFd : TypeToken<CustomInfoParams?>()
