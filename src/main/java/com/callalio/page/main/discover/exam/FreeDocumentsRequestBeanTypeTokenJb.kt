/*
 * Gson gets the nullable FreeDocumentsRequestBean type through this TypeToken subclass.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsRequestBeanTypeTokenJb : TypeToken<FreeDocumentsRequestBean?>()
