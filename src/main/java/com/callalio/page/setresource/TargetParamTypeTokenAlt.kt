/*
 * Gson TypeToken subclass whose generic supertype records TargetParam for reflective lookup.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeTokenAlt : TypeToken<TargetParam>()
