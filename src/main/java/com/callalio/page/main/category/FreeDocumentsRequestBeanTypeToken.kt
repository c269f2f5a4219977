/*
 * Gson type token capturing FreeDocumentsRequestBean through its generic superclass.
 */
package com.callalio.page.main.category

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsRequestBeanTypeToken : TypeToken<FreeDocumentsRequestBean>()
