/*
 * Displays a CompositionBean handed over through its arguments, with nothing fetched. newInstance
 * stores the bean under "composition", the lazy composition field reads it back, and initData
 * builds the two adapters from it on first use.
 */
package com.callalio.page.exam

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.bean.Composition
import com.callalio.bean.CompositionBean
import com.callalio.bean.CompositionLink
import kotlinx.android.synthetic.main.fragment_composition.*
import kotlinx.android.synthetic.main.item_composition_tag.view.*

/**
 * 一个年份的作文页：上方为作文标签，下方为作文列表
 */
class CompositionFragment : BaseFragment() {

    companion object {
        fun newInstance(composition: CompositionBean): CompositionFragment {
            val fragment = CompositionFragment()
            val args = Bundle()
            // The bean travels as Serializable inside the arguments, so it survives the fragment
            // being recreated.
            args.putSerializable("composition", composition)
            fragment.arguments = args
            return fragment
        }
    }

    // Null when the arguments or the key are missing; both adapters then get empty lists.
    private val composition: CompositionBean? by lazy { arguments?.getSerializable("composition") as CompositionBean? }

    private val tagAdapter by lazy { TagAdapter(composition?.tags ?: listOf()) }

    private val compositionAdapter by lazy { CompositionAdapter(composition?.compositions ?: listOf()) }

    override fun getContentLayoutId(): Int = R.layout.fragment_composition

    override fun initData() {
        composition_tag_recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        tagAdapter.bindToRecyclerView(composition_tag_recycler)
        composition_recycler.layoutManager = LinearLayoutManager(context)
        compositionAdapter.bindToRecyclerView(composition_recycler)
        // Must come after bindToRecyclerView, because the layout-id form of setEmptyView inflates
        // into the bound RecyclerView; it shows when the bean has no compositions.
        compositionAdapter.setEmptyView(R.layout.layout_empty)
    }

    override fun initListeners() {
    }

    override fun loadData() {
    }

    /** 作文标签；点击按标签的 link 跳转 */
    class TagAdapter(data: List<CompositionLink>) :
        BaseQuickAdapter<CompositionLink, BaseViewHolder>(R.layout.item_composition_tag, data) {
        override fun convert(helper: BaseViewHolder, item: CompositionLink?) {
            // A null tag leaves the row's old name and listener in place.
            item ?: return
            helper.itemView.composition_tag_name.text = item.name
            helper.itemView.setOnClickListener(CompositionLinkClickListener(helper.itemView, this, helper, item))
        }
    }
}
