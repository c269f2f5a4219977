/*
 * Gson type token for parsing JSON into FreeDocumentsRequestBean.
 */
package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsRequestToken : TypeToken<FreeDocumentsRequestBean>()
