/*
 * TypeToken whose getType() returns FreeDocumentsRequestBean for Gson fromJson calls.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

class FreeDocumentsTypeToken : TypeToken<FreeDocumentsRequestBean>()
