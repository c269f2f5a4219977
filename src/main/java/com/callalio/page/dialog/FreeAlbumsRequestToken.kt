/*
 * Gson type token for parsing JSON into FreeAlbumsRequestBean.
 */
package com.callalio.page.dialog

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

class FreeAlbumsRequestToken : TypeToken<FreeAlbumsRequestBean>()
