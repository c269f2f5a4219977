/*
 * Subclassing TypeToken lets Gson capture FreeAlbumsRequestBean as a runtime type.
 */
package com.callalio.page.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

class FreeAlbumsRequestTypeToken: TypeToken<FreeAlbumsRequestBean>()
