/*
 * Captures the Album type for Gson by subclassing its TypeToken.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.Album

class AlbumTypeToken : TypeToken<Album>()
