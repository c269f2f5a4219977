/*
 * Subclassing TypeToken keeps FreeDocumentsRequestBean? reflectable for Gson deserialization at
 * runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsRequestBeanTypeTokenIc : TypeToken<FreeDocumentsRequestBean?>()
