/*
 * Gson TypeToken subclass that captures the FreeDocumentsRequestBean type for JSON parsing.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

internal class FreeDocumentsRequestBeanToken: TypeToken<FreeDocumentsRequestBean>()
