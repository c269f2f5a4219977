/*
 * Gson TypeToken capturing TargetParam so JSON can be parsed into it.
 */
package com.callalio.util

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeToken2 : TypeToken<TargetParam>()
