/*
 * Gson reads FreeAlbumsRequestBean? from this TypeToken subclass's getType() at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

class FreeAlbumsRequestBeanTypeTokenGd : TypeToken<FreeAlbumsRequestBean?>()
