/*
 * Subclassing TypeToken captures TargetParam as a Type, e.g. for Gson deserialization.
 */
package com.callalio.util

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeToken : TypeToken<TargetParam>()
