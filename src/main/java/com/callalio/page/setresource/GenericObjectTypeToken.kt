/*
 * Gson TypeToken for Any, which gives an untyped deserialization target.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken

class GenericObjectTypeToken : TypeToken<Any>()
