/*
 * Subclassing TypeToken keeps TargetParam? available to Gson as a reflectable Type.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeTokenId : TypeToken<TargetParam?>()
