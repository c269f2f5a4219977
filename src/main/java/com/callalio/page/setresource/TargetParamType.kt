/*
 * Gson type token used to read a TargetParam from JSON.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamType : TypeToken<TargetParam>(){
}
