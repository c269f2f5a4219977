/*
 * This TypeToken subclass gives Gson the TargetParam type at runtime.
 */
package com.callalio.page.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeTokenD: TypeToken<TargetParam>()
