/*
 * Another Gson TypeToken subclass for Album, matching AlbumToken in captured type.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.Album

internal class AlbumToken2: TypeToken<Album>()
