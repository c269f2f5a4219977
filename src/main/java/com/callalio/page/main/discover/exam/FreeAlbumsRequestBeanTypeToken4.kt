/*
 * Captures FreeAlbumsRequestBean as a runtime type for Gson via TypeToken.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

class FreeAlbumsRequestBeanTypeToken4 : TypeToken<FreeAlbumsRequestBean>()
