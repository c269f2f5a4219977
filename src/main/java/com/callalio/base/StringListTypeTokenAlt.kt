/*
 * Declared the same way as StringListTypeToken, and also captures List<String>.
 */
package com.callalio.base

import com.google.gson.reflect.TypeToken

class StringListTypeTokenAlt : TypeToken<List<String>>()
