/*
 * Gson TypeToken subclass that captures TargetParam as a runtime type.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeToken2 : TypeToken<TargetParam>(){
}
