/*
 * Gson TypeToken capturing TargetParam, for reading that type from JSON.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

internal class TargetParamTypeTokenD : TypeToken<TargetParam>()
