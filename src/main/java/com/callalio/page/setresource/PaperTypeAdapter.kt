package com.callalio.page.setresource

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.PopWindowSelectBean

/** Paper-type chips of the paper list's filter popup; PaperTypeClickListener reaches the screen through activity. */
abstract class PaperTypeAdapter(val activity: PaperListActivity) :
    BaseQuickAdapter<PopWindowSelectBean, BaseViewHolder>(R.layout.item_user_setting, activity.papertypesList)
