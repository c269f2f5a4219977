/*
 * Gives Gson a reusable type token that captures CustomInfoParams.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeToken : TypeToken<CustomInfoParams>()
