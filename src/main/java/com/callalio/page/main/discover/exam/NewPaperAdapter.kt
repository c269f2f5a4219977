package com.callalio.page.main.discover.exam

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.callalio.bean.MoreBean

/**
 * An adapter of new-paper entries: rows whose "more" links open with its adapterContext
 * (LinkClickListener2).
 */
abstract class NewPaperAdapter(layoutResId: Int, entries: MutableList<MoreBean>) :
    BaseQuickAdapter<MoreBean, BaseViewHolder>(layoutResId, entries)
