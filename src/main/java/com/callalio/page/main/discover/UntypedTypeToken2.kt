/*
 * Gson TypeToken subclass capturing plain Any as its reflective type.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken

class UntypedTypeToken2 : TypeToken<Any>()
