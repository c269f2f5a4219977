/*
 * Gson TypeToken capturing FreeAlbumsRequestBean, for reading that type from JSON.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

internal class FreeAlbumsRequestTypeToken : TypeToken<FreeAlbumsRequestBean>()
