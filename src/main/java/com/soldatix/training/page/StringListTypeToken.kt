/*
 * Gson TypeToken that keeps List<String> for deserialising JSON arrays.
 */
package com.soldatix.training.page

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
