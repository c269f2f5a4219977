/*
 * Gson TypeToken subclass that supplies the FreeDocumentsRequestBean type for JSON conversion.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsRequestBeanTypeToken : TypeToken<FreeDocumentsRequestBean>()
