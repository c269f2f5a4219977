/*
 * Gson TypeToken subclass that keeps the full Album type at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.Album

class AlbumTypeToken3 : TypeToken<Album>()
