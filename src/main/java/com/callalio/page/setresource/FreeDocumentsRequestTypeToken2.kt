/*
 * Gson TypeToken capturing FreeDocumentsRequestBean, for reading that type from JSON.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

internal class FreeDocumentsRequestTypeToken2 : TypeToken<FreeDocumentsRequestBean>()
