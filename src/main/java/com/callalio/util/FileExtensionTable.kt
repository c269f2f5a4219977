package com.callalio.util

/**
 * File name extensions and their MIME types, in match order: each row is {extension, MIME type}.
 * Longer extensions come before their prefixes (".docx" before ".doc") for contains() matching.
 */
object FileExtensionTable {
    private val table = arrayOf(
        arrayOf(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
        arrayOf(".doc", "application/msword"),
        arrayOf(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
        arrayOf(".xls", "application/vnd.ms-excel"),
        arrayOf(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
        arrayOf(".ppt", "application/vnd.ms-powerpoint"),
        arrayOf(".pdf", "application/pdf"),
        arrayOf(".zip", "application/x-zip-compressed"),
        arrayOf(".rar", "application/x-rar-compressed"),
        arrayOf(".7z", "application/x-7z-compressed"),
        arrayOf(".mp4", "video/mp4"),
        arrayOf(".avi", "video/x-msvideo"),
        arrayOf(".flv", "video/x-flv"),
        arrayOf(".wmv", "video/x-ms-wmv"),
        arrayOf(".mp3", "audio/x-mpeg"),
        arrayOf(".wav", "audio/x-wav"),
        arrayOf(".wma", "audio/x-ms-wma"),
        arrayOf(".gif", "image/gif"),
        arrayOf(".txt", "text/plain")
    )

    fun extensionTable(): Array<Array<String>> = table
}
