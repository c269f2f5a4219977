/*
 * Gson TypeToken subclass exposing the TargetParam type for deserialization.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeToken30 : TypeToken<TargetParam>()
