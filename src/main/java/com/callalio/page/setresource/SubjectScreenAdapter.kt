package com.callalio.page.setresource

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.PopWindowSelectBean

/** Subject chips of the subject list's filter popup; PopWindowSelectClickListener reaches the screen through activity. */
abstract class SubjectScreenAdapter(val activity: SubjectListActivity) :
    BaseQuickAdapter<PopWindowSelectBean, BaseViewHolder>(R.layout.item_user_setting, activity.subjectsList)
