/*
 * Gson TypeToken that keeps the Map<String, String> type, which erasure would otherwise lose.
 */
package com.callalio.page.main.mine.download

import com.google.gson.reflect.TypeToken

class StringMapTypeToken3 internal constructor() : TypeToken<Map<String, String>>()
