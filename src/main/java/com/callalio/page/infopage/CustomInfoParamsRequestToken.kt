/*
 * Gson type token for parsing JSON into CustomInfoParams.
 */
package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsRequestToken : TypeToken<CustomInfoParams>()
