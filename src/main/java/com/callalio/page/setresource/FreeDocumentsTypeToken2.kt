/*
 * Gson type token that carries the full FreeDocumentsRequestBean type.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsTypeToken2 : TypeToken<FreeDocumentsRequestBean>()
