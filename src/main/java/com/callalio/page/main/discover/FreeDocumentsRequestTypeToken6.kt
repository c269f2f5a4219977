package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

/**
 * Subclassed so Gson can read the FreeDocumentsRequestBean type at runtime.
 */
class FreeDocumentsRequestTypeToken: TypeToken<FreeDocumentsRequestBean>()
