/*
 * Gson TypeToken capturing Any, for parsing JSON without a concrete target type.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken

class ObjectTypeToken3: TypeToken<Any>(){
}
