/*
 * Gson gets the nullable TargetParam type through this TypeToken subclass's getType().
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeTokenGc : TypeToken<TargetParam?>()
