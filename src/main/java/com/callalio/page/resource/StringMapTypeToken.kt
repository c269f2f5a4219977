/*
 * Captures Map<String, String> as a Gson TypeToken so the generic types survive parsing.
 */
package com.callalio.page.resource

import com.google.gson.reflect.TypeToken

internal class StringMapTypeToken : TypeToken<Map<String, String>>()
