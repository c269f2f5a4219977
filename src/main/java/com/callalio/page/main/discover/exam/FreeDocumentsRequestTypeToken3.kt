/*
 * Gson type token that carries the full FreeDocumentsRequestBean type for parsing.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsRequestTypeToken3 : TypeToken<FreeDocumentsRequestBean>()
