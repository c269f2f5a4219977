/*
 * Gson TypeToken subclass capturing CustomInfoParams, same type as CustomInfoParamsToken.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

internal class CustomInfoParamsToken3: TypeToken<CustomInfoParams>()
