/*
 * Gson reads the nullable TargetParam type from this TypeToken subclass at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeTokenIa : TypeToken<TargetParam?>()
