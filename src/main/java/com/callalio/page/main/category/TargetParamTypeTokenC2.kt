/*
 * Gson type token for TargetParam, used where Gson needs its type.
 */
package com.callalio.page.main.category

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeTokenC2 : TypeToken<TargetParam>() {

}
