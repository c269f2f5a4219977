/*
 * Subclassing TypeToken lets Gson read the full TargetParam type at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

internal class TargetParamTypeToken5 : TypeToken<TargetParam>()
