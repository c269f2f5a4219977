/*
 * Gson type token that captures FreeDocumentsRequestBean for parsing JSON into it.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsRequestTypeToken23 : TypeToken<FreeDocumentsRequestBean>()
