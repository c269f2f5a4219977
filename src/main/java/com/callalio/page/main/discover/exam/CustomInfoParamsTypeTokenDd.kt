/*
 * Captures CustomInfoParams? as a runtime Type for Gson generic deserialization.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeTokenDd : TypeToken<CustomInfoParams?>()
