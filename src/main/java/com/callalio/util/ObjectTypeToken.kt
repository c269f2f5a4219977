/*
 * A TypeToken subclass that gives Gson the nullable Any type at runtime.
 */
package com.callalio.util

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any?>()
