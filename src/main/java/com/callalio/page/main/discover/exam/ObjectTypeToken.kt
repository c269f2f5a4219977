/*
 * Gson TypeToken subclass for Any, yielding the plain Object type for parsing.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any>()
