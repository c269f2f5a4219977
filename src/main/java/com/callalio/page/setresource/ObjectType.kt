/*
 * A Gson TypeToken for an untyped Any value; only code in this module can create one.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken

class ObjectType internal constructor() : TypeToken<Any>()
