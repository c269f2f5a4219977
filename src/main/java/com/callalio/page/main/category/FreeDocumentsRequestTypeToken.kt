/*
 * Gson type token capturing FreeDocumentsRequestBean for typed JSON parsing.
 */
package com.callalio.page.main.category

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsRequestTypeToken : TypeToken<FreeDocumentsRequestBean>()
