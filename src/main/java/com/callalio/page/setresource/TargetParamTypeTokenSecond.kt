/*
 * Subclass of Gson's TypeToken that captures the TargetParam type argument for deserialization.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeTokenSecond : TypeToken<TargetParam>()
