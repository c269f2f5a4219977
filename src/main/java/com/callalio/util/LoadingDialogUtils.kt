/*
 * Builds a borderless dialog with a transparent background whose only content is an inflated
 * layout with a GIF that Glide plays. The dialog is returned unshown, so the caller calls show()
 * and later dismiss().
 */
package com.callalio.util

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.soldatix.client.R

/**
 * 加载对话框
 */
object LoadingDialogUtils {
    /**
     * 创建加载对话框
     * @param context
     * @return  Dialog
     */
    fun createLoadingDialog(context: Context): Dialog {
        val dialog = Dialog(context)
        //去掉边框
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val v = View.inflate(context, R.layout.loading_dialog, null)// 得到加载view
        val loadingIv = v.findViewById<ImageView>(R.id.loading_IV)// 加载动画

        // 主要地方，替换成自己的gif图或者其他动画
        Glide.with(context).asGif().load(R.drawable.loading_iv).into(loadingIv)
        dialog.setContentView(v)
        // Back still cancels it, since setCancelable stays at its default.
        dialog.setCanceledOnTouchOutside(false)// 点击外部不可取消

        return dialog
    }


}
