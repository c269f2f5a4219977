/*
 * Gson type token that carries the full CustomInfoParams type for parsing.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeToken5 : TypeToken<CustomInfoParams>()
