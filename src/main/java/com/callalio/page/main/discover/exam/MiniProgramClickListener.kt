/*
 * Records the click, then asks the WeChat open SDK to launch the mini program described by the
 * subject's wxMiniAssess data.
 */
package com.callalio.page.main.discover.exam

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Subjects

internal class MiniProgramClickListener(
    val subject: Subjects,
    val adapter: KaoExamSubjectAdapter,
    val holder: BaseViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // A new API instance is created on each click, using the adapter's context.
        val iwxapi = WXAPIFactory.createWXAPI(adapter.adapterContext, "YOUR_WECHAT_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        // userName takes the mini program's appId, and path selects the page that opens inside it.
        req.userName = subject.wxMiniAssess.appId
        req.path = subject.wxMiniAssess.path
        // release build of the mini program
        req.miniprogramType = 0
        iwxapi.sendReq(req)
    }

}
