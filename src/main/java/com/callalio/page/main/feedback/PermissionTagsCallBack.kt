package com.callalio.page.main.feedback

/**
 * Hands the photo a TagsStoragePermissionDialog was opened for back to the feedback screen.
 */
interface PermissionTagsCallBack {
    fun backPhotos(str: String)
}
