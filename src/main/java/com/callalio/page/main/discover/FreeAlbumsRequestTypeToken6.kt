package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

/**
 * Subclassed so Gson can read the FreeAlbumsRequestBean type at runtime.
 */
class FreeAlbumsRequestTypeToken: TypeToken<FreeAlbumsRequestBean>()
