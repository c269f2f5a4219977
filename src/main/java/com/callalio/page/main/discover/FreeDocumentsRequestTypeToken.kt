/*
 * Gson TypeToken that captures the FreeDocumentsRequestBean type for deserialization.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsRequestTypeToken: TypeToken<FreeDocumentsRequestBean>()
