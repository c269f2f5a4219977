/*
 * Gson TypeToken subclass whose type is FreeDocumentsRequestBean, for Gson deserialization.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsTypeToken : TypeToken<FreeDocumentsRequestBean>()
