/*
 * Gson type token that captures the FreeAlbumsRequestBean type for generic deserialization.
 */
package com.callalio.page.main.category

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

class FreeAlbumsRequestToken : TypeToken<FreeAlbumsRequestBean>()
