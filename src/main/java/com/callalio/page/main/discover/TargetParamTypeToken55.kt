/*
 * TypeToken subclass giving Gson the TargetParam type at run time.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeToken55 : TypeToken<TargetParam>()
