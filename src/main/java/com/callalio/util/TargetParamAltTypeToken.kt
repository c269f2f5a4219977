/*
 * Gson TypeToken capturing TargetParam for parsing JSON into that type.
 */
package com.callalio.util

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamAltTypeToken : TypeToken<TargetParam>()
