/*
 * Gson TypeToken subclass that keeps the FreeDocumentsRequestBean type at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsRequestBeanTypeToken4 : TypeToken<FreeDocumentsRequestBean>()
