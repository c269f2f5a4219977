/*
 * Gson TypeToken subclass capturing FreeAlbumsRequestBean, same type as
 * FreeAlbumsRequestBeanToken.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

internal class FreeAlbumsRequestBeanToken2: TypeToken<FreeAlbumsRequestBean>()
