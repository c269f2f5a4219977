/*
 * Gson TypeToken subclass that captures the FreeDocumentsRequestBean type for deserialization.
 */
package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

internal class FreeDocumentsRequestBeanToken : TypeToken<FreeDocumentsRequestBean>()
