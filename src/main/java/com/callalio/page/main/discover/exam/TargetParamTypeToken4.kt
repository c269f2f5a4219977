/*
 * Captures the TargetParam type for Gson through a TypeToken subclass.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeToken4 : TypeToken<TargetParam>()
