/*
 * Gson TypeToken subclass that supplies the FreeAlbumsRequestBean type for JSON conversion.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

class FreeAlbumsRequestBeanTypeToken2 : TypeToken<FreeAlbumsRequestBean>()
