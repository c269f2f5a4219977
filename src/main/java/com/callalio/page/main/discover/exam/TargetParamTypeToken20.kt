/*
 * Gson TypeToken subclass that records TargetParam as its type argument.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeToken20 : TypeToken<TargetParam>()
