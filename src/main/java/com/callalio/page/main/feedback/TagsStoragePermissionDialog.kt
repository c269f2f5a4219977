package com.callalio.page.main.feedback

import android.Manifest
import androidx.appcompat.app.AlertDialog
import com.callalio.base.BaseActivity
import com.callalio.page.common.ImagePagerDialog
import com.callalio.util.GlideLoader
import com.callalio.util.showToast
import com.lcw.library.imagepicker.ImagePicker
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * Explains why the tagged feedback screen needs the storage, then asks for it. With the
 * permission, the add-photo tile opens the image picker (its result comes back to the screen's
 * onActivityResult) and a picked photo is shown full screen.
 */
class TagsStoragePermissionDialog(
    private val path: String,
    private val activity: BaseActivity,
    private val callBack: PermissionTagsCallBack
) {
    private val dialog: AlertDialog = AlertDialog.Builder(activity)
        .setTitle("\"学科网\"想访问您的存储")
        .setMessage("让您在反馈意见时，可以更好的描述问题的详情")
        .setNegativeButton("取消", null)
        .setPositiveButton("确定") { _, _ -> requestStorage() }
        .setCancelable(false)
        .create()

    fun show() = dialog.show()

    private fun requestStorage() {
        RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
            if (!granted) {
                activity.showToast("存储权限未授权")
            } else if (path == "R.drawable.icon_add_photo") {
                ImagePicker.getInstance()
                    .setTitle("图片")
                    .showCamera(false)
                    .showImage(true)
                    .showVideo(false)
                    .setSingleType(true)
                    .setMaxCount(PHOTO_LIMIT)
                    .setImageLoader(GlideLoader())
                    .start(activity, REQUEST_SELECT_IMAGES_CODE)
            } else {
                ImagePagerDialog(path).show(activity.supportFragmentManager, path)
            }
        }
    }

    private companion object {
        // the tagged screen's picker request code and photo limit
        const val REQUEST_SELECT_IMAGES_CODE = 1
        const val PHOTO_LIMIT = 3
    }
}
