/*
 * Gson TypeToken that captures TargetParam, the same type as its siblings.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeToken3: TypeToken<TargetParam>()
