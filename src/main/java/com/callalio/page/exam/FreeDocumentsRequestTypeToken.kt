/*
 * Gson reads the FreeDocumentsRequestBean type from this TypeToken subclass at runtime.
 */
package com.callalio.page.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsRequestTypeToken: TypeToken<FreeDocumentsRequestBean>()
