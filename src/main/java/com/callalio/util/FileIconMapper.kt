package com.callalio.util

/** The list icon of a download by its file type ("word", "ppt", "video", ...). */
object FileIconMapper {
    fun getIconRes(fileType: String?): Int = FileTypes.getResourceIcon(fileType ?: "")
}
