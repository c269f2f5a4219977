/*
 * Gson TypeToken subclass capturing FreeAlbumsRequestBean as the type to parse.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

class FreeAlbumsRequestToken : TypeToken<FreeAlbumsRequestBean>()
