/*
 * Gson TypeToken subclass that keeps TargetParam's type available to Gson.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeToken35 : TypeToken<TargetParam>()
