/*
 * Gives Gson the FreeAlbumsRequestBean type through a TypeToken subclass's type property.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

internal class FreeAlbumsRequestTypeToken3 : TypeToken<FreeAlbumsRequestBean>()
