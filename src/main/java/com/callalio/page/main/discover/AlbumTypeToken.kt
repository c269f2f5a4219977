/*
 * Gson type token that captures Album so JSON can parse into that bean.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.Album

class AlbumTypeToken internal constructor() : TypeToken<Album>()
