/*
 * Gson deserializes into the TargetParam? type captured by this TypeToken subclass.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

class TargetParamTypeTokenFb : TypeToken<TargetParam?>()
