/*
 * Subclassing TypeToken keeps the nullable CustomInfoParams type for Gson at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeTokenHc : TypeToken<CustomInfoParams?>()
