/*
 * Gson type token for parsing JSON into CustomInfoParams.
 */
package com.callalio.page.dialog

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTokenTwo : TypeToken<CustomInfoParams>()
