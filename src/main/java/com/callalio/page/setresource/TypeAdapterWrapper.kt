package com.callalio.page.setresource

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.PopWindowSelectBean

/** Type chips of the feature list's filter popup; TypeFilterClickListener reaches the screen through activity. */
abstract class TypeAdapterWrapper(val activity: FeatureListActivity) :
    BaseQuickAdapter<PopWindowSelectBean, BaseViewHolder>(R.layout.item_user_setting, activity.featuretypesList)
