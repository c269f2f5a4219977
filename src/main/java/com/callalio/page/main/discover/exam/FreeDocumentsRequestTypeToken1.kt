/*
 * Subclassing TypeToken lets Gson read the full FreeDocumentsRequestBean type at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

internal class FreeDocumentsRequestTypeToken1 : TypeToken<FreeDocumentsRequestBean>()
