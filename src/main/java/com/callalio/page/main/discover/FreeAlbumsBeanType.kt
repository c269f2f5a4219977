/*
 * Gson TypeToken subclass whose type is FreeAlbumsRequestBean, for Gson deserialization.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

class FreeAlbumsBeanType : TypeToken<FreeAlbumsRequestBean>()
