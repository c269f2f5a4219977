package com.callalio.page.resource

import com.google.gson.reflect.TypeToken

/**
 * Gson type token for a list of strings.
 */
class StringListTypeToken2 : TypeToken<List<String>>()
