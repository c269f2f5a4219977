/*
 * Gson TypeToken subclass that supplies the TargetParam type for JSON conversion.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeToken28 : TypeToken<TargetParam>()
