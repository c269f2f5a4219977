/*
 * Gson TypeToken subclass capturing Album as a reflective type for parsing.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.Album

class AlbumTypeToken1 : TypeToken<Album>()
