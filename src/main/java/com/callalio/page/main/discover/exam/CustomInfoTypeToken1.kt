/*
 * Subclassing TypeToken lets Gson read the full CustomInfoParams type at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

internal class CustomInfoTypeToken1 : TypeToken<CustomInfoParams>()
