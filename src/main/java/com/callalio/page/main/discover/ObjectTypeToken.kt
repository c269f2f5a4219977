/*
 * Gson TypeToken subclass for Any, yielding the plain Object type for parsing.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken

class ObjectTypeToken internal constructor() : TypeToken<Any>()
