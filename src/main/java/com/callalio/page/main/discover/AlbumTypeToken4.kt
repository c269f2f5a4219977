/*
 * Gson TypeToken subclass whose module-internal constructor yields the Album type for parsing.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.Album

class AlbumTypeToken4 internal constructor() : TypeToken<Album>()
