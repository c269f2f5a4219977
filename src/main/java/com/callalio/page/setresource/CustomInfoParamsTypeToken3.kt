/*
 * Gives Gson a TypeToken for CustomInfoParams, used when deserializing JSON.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeToken3:TypeToken<CustomInfoParams>()
