/*
 * Gson deserializes into the nullable CustomInfoParams type captured by this TypeToken.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeTokenJc : TypeToken<CustomInfoParams?>()
