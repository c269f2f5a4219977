/*
 * Gson type token that carries the full FreeAlbumsRequestBean type.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

class FreeAlbumsTypeToken2 : TypeToken<FreeAlbumsRequestBean>()
