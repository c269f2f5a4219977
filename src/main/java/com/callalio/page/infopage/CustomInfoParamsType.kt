/*
 * Captures CustomInfoParams as a Gson TypeToken that can be read at runtime.
 */
package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsType : TypeToken<CustomInfoParams>() {

}
