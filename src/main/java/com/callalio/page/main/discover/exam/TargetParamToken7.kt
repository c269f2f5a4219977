/*
 * Gson TypeToken subclass capturing TargetParam, same type as TargetParamToken.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

internal class TargetParamToken7: TypeToken<TargetParam>()
