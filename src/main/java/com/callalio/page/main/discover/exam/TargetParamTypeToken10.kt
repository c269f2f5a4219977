/*
 * Captures TargetParam as a reflected Type that Gson can deserialize into.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

internal class TargetParamTypeToken10 : TypeToken<TargetParam>()
