/*
 * Gson TypeToken subclass capturing FreeDocumentsRequestBean for generic deserialization.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsRequestBeanTypeToken2 : TypeToken<FreeDocumentsRequestBean>()
