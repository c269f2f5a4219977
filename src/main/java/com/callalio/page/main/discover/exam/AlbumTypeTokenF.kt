/*
 * Subclassing TypeToken keeps the nullable Album type available to Gson at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.Album

class AlbumTypeTokenF : TypeToken<Album?>()
