/*
 * Launches a WeChat mini program for a subject when tapped, using the WeChat open SDK. After the
 * click is tracked, an API handle is created from the adapter's context and an app id. A launch
 * request built from the subject's wxMiniAssess appId and path is then sent.
 */
package com.callalio.page.exam

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Subjects

internal class MiniProgramClickListener(private val adapter: RealQuestionFragment.SubjectAdapter,
                                        private val holder: BaseViewHolder,
                                        private val subjects: Subjects) : View.OnClickListener {


    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)


        val wxapi = WXAPIFactory.createWXAPI(adapter.adapterContext, "YOUR_WECHAT_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        req.userName = subjects.wxMiniAssess.appId  // 填小程序原始id
        req.path = subjects.wxMiniAssess.path  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // The release type opens the published build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版

        // sendReq hands the request over to the WeChat app.
        wxapi.sendReq(req)
    }
}
