package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.SoftItem

/**
 * Lets Gson read SoftItem as the target type at runtime.
 */
class SoftItemType internal constructor() : TypeToken<SoftItem>()
