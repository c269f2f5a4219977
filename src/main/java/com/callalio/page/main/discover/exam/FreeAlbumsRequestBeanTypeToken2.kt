/*
 * Subclassing TypeToken keeps the nullable FreeAlbumsRequestBean type for Gson at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

class FreeAlbumsRequestBeanTypeToken2 : TypeToken<FreeAlbumsRequestBean?>()
