/*
 * Captures CustomInfoParams as a reflected Type that Gson can deserialize into.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

internal class CustomInfoTypeToken2 : TypeToken<CustomInfoParams>()
