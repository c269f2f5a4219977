/*
 * Gson type token that captures FreeAlbumsRequestBean for parsing JSON into it.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

class FreeAlbumsRequestTypeToken5 : TypeToken<FreeAlbumsRequestBean>()
