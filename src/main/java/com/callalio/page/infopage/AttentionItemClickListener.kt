/*
 * Records the click with DataAutoTrackHelper, then opens the info page for the tapped follow-list
 * row. The target activity is chosen from adapter.attentionType and the row's bean supplies the
 * id.
 */
package com.callalio.page.infopage

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.AttentionResultBean

//关注列表item点击处理事件
class AttentionItemClickListener(private val bean:AttentionResultBean, private val adapter: AttentionAdapter, private val holder: BaseViewHolder):View.OnClickListener{
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)

        //判断类型
        when(adapter.attentionType){
            // Type 1 opens a user page and type 3 an org page, both keyed by userId. Type 2 opens
            // a school page keyed by schoolId.
            1-> UserInfoPageActivity.start(adapter.adapterContext,bean.userId)
            2-> SchoolInfoPageActivity.start(adapter.adapterContext,bean.schoolId)
            3-> OrgInfoPageActivity.start(adapter.adapterContext,bean.userId)
            else->{
                // Any other type decides row by row: userType 20 opens the org page, and every
                // other value opens the user page.
                if(bean.userType!=20){
                    UserInfoPageActivity.start(adapter.adapterContext,bean.userId)
                }else{
                    OrgInfoPageActivity.start(adapter.adapterContext,bean.userId)
                }
            }
        }
    }
}
