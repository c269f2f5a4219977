/*
 * Gson type token that keeps TargetParam's full type for deserialization.
 */
package com.callalio.page.main.category

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeTokenA2 : TypeToken<TargetParam>() {

}
