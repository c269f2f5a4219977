/*
 * Second Gson type token for CustomInfoParams, built the same way.
 */
package com.callalio.page.main.category

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeTokenB : TypeToken<CustomInfoParams>()
