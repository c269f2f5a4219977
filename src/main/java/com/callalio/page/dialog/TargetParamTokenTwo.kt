/*
 * Gson type token for parsing JSON into TargetParam.
 */
package com.callalio.page.dialog

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTokenTwo : TypeToken<TargetParam>()
