/*
 * Gson TypeToken subclass giving Gson the CustomInfoParams type at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeToken12 : TypeToken<CustomInfoParams>()
