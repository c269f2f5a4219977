/*
 * Holds TargetParam? as a reflectable Type that Gson can parse into.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeTokenGb : TypeToken<TargetParam?>()
