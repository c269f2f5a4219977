/*
 * Subclassing TypeToken lets Gson read the full Album type at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.Album

internal class AlbumTypeToken1 : TypeToken<Album>()
