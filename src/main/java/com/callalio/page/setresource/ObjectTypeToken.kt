/*
 * Gson type token that carries the Any type for parsing JSON.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken

class ObjectTypeToken internal constructor() : TypeToken<Any>()
