/*
 * Gson TypeToken that captures the TargetParam type for deserialization.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeToken: TypeToken<TargetParam>()
