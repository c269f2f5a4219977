package com.callalio.page.exam

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.RealQuestionBean

/** Area grid of a year's real questions; rows are bound by [fragment], area clicks reach it through here. */
abstract class RealQuestionAreaAdapter(val fragment: RealQuestionFragment, data: List<RealQuestionBean>) :
    BaseQuickAdapter<RealQuestionBean, BaseViewHolder>(R.layout.item_real_question_area, data)
