/*
 * Subclassing TypeToken lets Gson read the full FreeAlbumsRequestBean type at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

internal class FreeAlbumsRequestTypeToken4 : TypeToken<FreeAlbumsRequestBean>()
