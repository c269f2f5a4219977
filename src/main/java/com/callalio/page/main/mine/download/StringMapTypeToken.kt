/*
 * Gson type token for a nullable map of nullable strings.
 */
package com.callalio.page.main.mine.download

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String?, String?>?>()
