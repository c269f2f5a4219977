/*
 * Fourth Gson type token for TargetParam, built the same way.
 */
package com.callalio.page.main.category

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeTokenD : TypeToken<TargetParam>()
