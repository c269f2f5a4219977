/*
 * Gives Gson the TargetParam type through a TypeToken subclass's type property.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

internal class TargetParamTypeToken14 : TypeToken<TargetParam>()
