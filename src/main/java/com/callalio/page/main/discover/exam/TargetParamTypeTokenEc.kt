/*
 * Captures the nullable TargetParam type as a runtime Type for Gson.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeTokenEc : TypeToken<TargetParam?>()
