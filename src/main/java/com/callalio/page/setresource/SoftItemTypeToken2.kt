/*
 * Gson TypeToken that captures SoftItem for typed deserialization.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.SoftItem

internal class SoftItemTypeToken : TypeToken<SoftItem>()
