/*
 * Gives Gson a TypeToken for FreeDocumentsRequestBean, used when deserializing JSON.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsTypeToken: TypeToken<FreeDocumentsRequestBean>()
