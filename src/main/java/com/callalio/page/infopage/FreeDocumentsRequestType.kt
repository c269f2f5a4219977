/*
 * Captures FreeDocumentsRequestBean as a Gson TypeToken that can be read at runtime.
 */
package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsRequestType : TypeToken<FreeDocumentsRequestBean>() {

}
