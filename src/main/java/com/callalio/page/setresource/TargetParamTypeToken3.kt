/*
 * A Gson type token for a nullable TargetParam.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeToken3 : TypeToken<TargetParam?>() {
}
