/*
 * Subclassing TypeToken captures TargetParam as a reflective generic Type for Gson.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeToken : TypeToken<TargetParam>()
