/*
 * Gson TypeToken that captures the FreeAlbumsRequestBean type for deserialization.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

class FreeAlbumsRequestTypeToken: TypeToken<FreeAlbumsRequestBean>()
