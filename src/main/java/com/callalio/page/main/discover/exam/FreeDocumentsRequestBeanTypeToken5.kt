/*
 * Gson TypeToken subclass giving Gson the FreeDocumentsRequestBean type at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsRequestBeanTypeToken5 : TypeToken<FreeDocumentsRequestBean>()
