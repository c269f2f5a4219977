/*
 * Gson type token that keeps a nullable list of nullable strings past erasure.
 */
package com.callalio.page.search

import com.google.gson.reflect.TypeToken

class StringListTypeTokenAlt : TypeToken<List<String?>?>() {
}
