/*
 * Gson TypeToken subclass that captures TargetParam as a reflectable type for deserialization.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class BonusTargetParamToken : TypeToken<TargetParam>()
