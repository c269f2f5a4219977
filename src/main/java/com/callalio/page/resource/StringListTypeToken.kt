/*
 * Captures the generic type List<String> for Gson, which a plain class literal cannot carry.
 */
package com.callalio.page.resource

import com.google.gson.reflect.TypeToken

class StringListTypeToken internal constructor() : TypeToken<List<String>>()
