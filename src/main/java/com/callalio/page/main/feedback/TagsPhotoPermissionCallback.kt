/*
 * Runs once the storage permission request answers for the tagged submission screen. When access
 * is granted, the tapped cell's position decides between opening the image picker and previewing
 * the picked images; when refused, a toast is shown. The cell is reached through the request
 * listener's owner, which holds the adapter and holder.
 */
package com.callalio.page.main.feedback

import com.lcw.library.imagepicker.ImagePicker
import com.callalio.page.common.ImagePagerDialog
import com.callalio.util.GlideLoader
import com.callalio.util.showToast
import io.reactivex.functions.Consumer

internal class TagsPhotoPermissionCallback(private val owner: TagsPhotoPermissionRequestListener) :
        Consumer<Boolean> {
    override fun accept(it: Boolean) {
        if (it) {
            // While fewer than the limit are picked, the last cell is the add-photo tile and opens
            // the picker. Any other cell previews the picked images.
            if (owner.owner.holder.layoutPosition == owner.owner.adapter.activity.imageList.size - 1 &&
                    (owner.owner.adapter.activity.images?.size ?: 0) < owner.owner.adapter.activity.PHOTO_LIMIT) {
                // Asks for at most PHOTO_LIMIT minus the images already picked, so a limit of 3
                // with two picked allows one more. The selection comes back to the activity under
                // REQUEST_SELECT_IMAGES_CODE.
                ImagePicker.getInstance()
                        .setTitle("图片")
                        .showCamera(false)
                        .showImage(true)
                        .showVideo(false)
                        .setSingleType(true)
                        .setMaxCount(owner.owner.adapter.activity.PHOTO_LIMIT - owner.owner.adapter.activity.images!!.size)
                        .setImageLoader(GlideLoader())
                        .start(
                                owner.owner.adapter.activity,
                                owner.owner.adapter.activity.REQUEST_SELECT_IMAGES_CODE
                        )
            } else {
                // Opens a pager over the picked images starting at the tapped position, with that
                // position as the fragment tag. If images is null, nothing is shown.
                owner.owner.adapter.activity.images?.let { images ->
                    ImagePagerDialog(images, owner.owner.holder.layoutPosition)
                            .show(
                                    owner.owner.adapter.activity.supportFragmentManager,
                                    "${owner.owner.holder.layoutPosition}"
                            )
                }
            }
        } else {
            // Refusal only shows a toast. The user must tap the cell again to see the explanation
            // dialog and request access once more.
            owner.owner.adapter.activity.showToast("存储权限未授权")
        }
    }
}
