/*
 * Captures FreeDocumentsRequestBean as a reflected Type that Gson can deserialize into.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

internal class FreeDocumentsRequestTypeToken2 : TypeToken<FreeDocumentsRequestBean>()
