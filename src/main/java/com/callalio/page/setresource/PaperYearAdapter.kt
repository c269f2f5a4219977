package com.callalio.page.setresource

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.PopWindowSelectBean

/** Year chips of the paper list's filter popup; PaperYearClickListener reaches the screen through activity. */
abstract class PaperYearAdapter(val activity: PaperListActivity) :
    BaseQuickAdapter<PopWindowSelectBean, BaseViewHolder>(R.layout.item_user_setting, activity.yearsList)
