/*
 * Gson TypeToken subclass that keeps the FreeAlbumsRequestBean type at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

class FreeAlbumsRequestBeanTypeToken6 : TypeToken<FreeAlbumsRequestBean>()
