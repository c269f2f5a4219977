package com.callalio.util.encoder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.File

/**
 * Base64 pictures sent by H5 pages (share images): to a bitmap, or written to a file.
 */
object Base64Util {

    /** The picture, or null when the data is missing or not a picture. */
    fun decodeToBitmap(base64Data: String?): Bitmap? {
        if (base64Data.isNullOrEmpty()) return null
        val bytes = try {
            Base64.decode(base64Data.substringAfter("base64,"), Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return null
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /** Writes the decoded bytes to [path]; false when the data is missing or not Base64. */
    fun decodeToFile(base64Data: String?, path: String): Boolean {
        if (base64Data.isNullOrEmpty()) return false
        val bytes = try {
            Base64.decode(base64Data.substringAfter("base64,"), Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return false
        }
        val file = File(path)
        file.parentFile?.mkdirs()
        file.writeBytes(bytes)
        return true
    }
}
