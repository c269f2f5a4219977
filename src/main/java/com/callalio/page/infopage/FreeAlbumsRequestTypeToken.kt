/*
 * Gives Gson a reusable type token for parsing FreeAlbumsRequestBean objects.
 */
package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

class FreeAlbumsRequestTypeToken : TypeToken<FreeAlbumsRequestBean>()
