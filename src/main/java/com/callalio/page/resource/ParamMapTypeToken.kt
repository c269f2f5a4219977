/*
 * Captures the generic type Map<String, String> for Gson, which needs a subclass to keep that type
 * at runtime.
 */
package com.callalio.page.resource

import com.google.gson.reflect.TypeToken

class ParamMapTypeToken: TypeToken<Map<String, String>>()
