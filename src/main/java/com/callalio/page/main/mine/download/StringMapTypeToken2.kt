/*
 * Captures the type Map<String, String> for Gson, which otherwise loses generic types.
 */
package com.callalio.page.main.mine.download

import com.google.gson.reflect.TypeToken

class StringMapTypeToken2 : TypeToken<Map<String, String>>()
