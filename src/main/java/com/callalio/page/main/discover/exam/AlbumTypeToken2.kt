/*
 * Captures Album as a reflected Type that Gson can deserialize into.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.Album

internal class AlbumTypeToken2 : TypeToken<Album>()
