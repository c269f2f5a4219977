/*
 * Gson TypeToken capturing FreeDocumentsRequestBean for parsing JSON into that type.
 */
package com.callalio.util

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsRequestBeanTypeToken : TypeToken<FreeDocumentsRequestBean>()
