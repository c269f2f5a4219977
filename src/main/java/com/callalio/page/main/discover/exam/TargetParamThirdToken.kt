/*
 * Another TypeToken subclass fixing TargetParam as Gson's target parse type.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamThirdToken : TypeToken<TargetParam>()
