package com.callalio.page.setresource

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.PopWindowSelectBean

/** Grade chips of the paper list's filter popup; GradeOptionClickListener reaches the screen through paperListActivity. */
abstract class PaperListGradeAdapter(val paperListActivity: PaperListActivity) :
    BaseQuickAdapter<PopWindowSelectBean, BaseViewHolder>(R.layout.item_user_setting, paperListActivity.gradesList)
