/*
 * Gson type token that captures TargetParam for type-based deserialization.
 */
package com.callalio.page.main.category

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeTokenT : TypeToken<TargetParam>()
