/*
 * Gson TypeToken subclass for TargetParam, used for Gson type lookup.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeToken4: TypeToken<TargetParam>()
