/*
 * Gson TypeToken subclass whose type is CustomInfoParams, keeping the generic type available at
 * runtime.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class DocumentsParamsToken : TypeToken<CustomInfoParams>()
