/*
 * Subclassing TypeToken captures CustomInfoParams as a reflective generic Type for Gson.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeToken2 : TypeToken<CustomInfoParams>()
