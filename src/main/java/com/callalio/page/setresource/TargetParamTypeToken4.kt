/*
 * Gives Gson a reusable type token that captures TargetParam.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeToken : TypeToken<TargetParam>()
