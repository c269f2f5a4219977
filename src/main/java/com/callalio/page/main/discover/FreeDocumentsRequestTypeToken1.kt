/*
 * Gson TypeToken subclass capturing FreeDocumentsRequestBean for reflective Gson parsing.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsRequestTypeToken1 : TypeToken<FreeDocumentsRequestBean>()
