/*
 * Gson TypeToken subclass that captures the TargetParam type for deserialization.
 */
package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

internal class TargetParamTokenThird : TypeToken<TargetParam>()
