/*
 * Gson type token that carries the SoftItem type for parsing JSON.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.SoftItem

class SoftItemTypeToken internal constructor() : TypeToken<SoftItem>()
