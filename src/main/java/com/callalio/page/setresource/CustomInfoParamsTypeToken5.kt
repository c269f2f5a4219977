/*
 * Gson type token that carries the full CustomInfoParams type.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeToken5 : TypeToken<CustomInfoParams>()
