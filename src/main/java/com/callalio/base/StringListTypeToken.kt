/*
 * Captures the generic type List<String> so that string lists can be deserialized.
 */
package com.callalio.base

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
