/*
 * Gson type token that captures TargetParam for parsing JSON into it.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeToken53 : TypeToken<TargetParam>()
