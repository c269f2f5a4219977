package com.callalio.page.main.category

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

/**
 * Captures the FreeDocumentsRequestBean type for Gson to deserialize the request bean.
 */
class FreeDocumentsTypeToken : TypeToken<FreeDocumentsRequestBean>()
