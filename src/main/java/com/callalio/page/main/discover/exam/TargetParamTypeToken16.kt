/*
 * Gson type token that carries the full TargetParam type for parsing.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeToken16 : TypeToken<TargetParam>()
