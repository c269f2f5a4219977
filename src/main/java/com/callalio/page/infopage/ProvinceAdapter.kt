package com.callalio.page.infopage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.ProvinceBean

/** Province column of the school search page; rows are bound by the page, clicks reach it through [activity]. */
abstract class ProvinceAdapter(val activity: SchoolSearchActivity, data: List<ProvinceBean>) :
    BaseQuickAdapter<ProvinceBean, BaseViewHolder>(R.layout.item_category_subject, data)
