/*
 * Captures the FreeDocumentsRequestBean type for Gson through a TypeToken subclass.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsRequestTypeToken : TypeToken<FreeDocumentsRequestBean>()
