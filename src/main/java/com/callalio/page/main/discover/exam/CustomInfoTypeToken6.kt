/*
 * Gives Gson the CustomInfoParams type through a TypeToken subclass's type property.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

internal class CustomInfoTypeToken6 : TypeToken<CustomInfoParams>()
