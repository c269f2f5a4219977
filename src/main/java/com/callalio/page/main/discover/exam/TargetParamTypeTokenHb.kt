/*
 * Captures TargetParam? as a runtime Type for Gson generic deserialization.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeTokenHb : TypeToken<TargetParam?>()
