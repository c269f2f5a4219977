/*
 * Gson type token for plain Any, so JSON parses into generic maps, lists and primitives.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken

class ObjectTypeToken1 internal constructor() : TypeToken<Any>()
