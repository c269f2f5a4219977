/*
 * Gson type token capturing TargetParam for typed JSON parsing.
 */
package com.callalio.page.main.category

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeToken: TypeToken<TargetParam>()
