/*
 * Gson TypeToken subclass that yields the CustomInfoParams type at runtime.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeToken3: TypeToken<CustomInfoParams>()
