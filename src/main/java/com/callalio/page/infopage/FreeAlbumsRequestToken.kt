/*
 * Gson type token for parsing JSON into FreeAlbumsRequestBean.
 */
package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

class FreeAlbumsRequestToken : TypeToken<FreeAlbumsRequestBean>()
