/*
 * Gson TypeToken subclass that yields the TargetParam type at runtime.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeToken2: TypeToken<TargetParam>()
