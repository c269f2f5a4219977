/*
 * Gson TypeToken subclass capturing FreeAlbumsRequestBean for reflective Gson parsing.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

class FreeAlbumsRequestTypeToken1 : TypeToken<FreeAlbumsRequestBean>()
