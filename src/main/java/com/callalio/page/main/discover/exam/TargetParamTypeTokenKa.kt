/*
 * Subclassing TypeToken keeps TargetParam? reflectable for Gson at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeTokenKa : TypeToken<TargetParam?>()
