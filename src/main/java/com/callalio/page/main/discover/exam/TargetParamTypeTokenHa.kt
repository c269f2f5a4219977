/*
 * Subclassing TypeToken keeps the nullable TargetParam type for Gson at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeTokenHa : TypeToken<TargetParam?>()
