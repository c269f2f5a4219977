/*
 * Gson TypeToken subclass that captures the FreeAlbumsRequestBean type for deserialization.
 */
package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

internal class FreeAlbumsRequestBeanToken : TypeToken<FreeAlbumsRequestBean>()
