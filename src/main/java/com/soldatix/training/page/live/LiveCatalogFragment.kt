/*
 * Shows catalog entries in a RecyclerView and reports which one the user picks. The list travels
 * in the fragment arguments as a serializable and is read lazily on first use. The item click
 * handler keeps exactly one entry checked, then notifies the listener registered through
 * setOnClickCatalogListener. Without a listener, a click only updates the checked marks.
 */
package com.soldatix.training.page.live

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.soldatix.client.R
import com.soldatix.training.adapter.LiveCatalogAdapter
import com.soldatix.training.bean.Catalog
import com.callalio.base.BaseFragment
import kotlinx.android.synthetic.main.t_fragment_live_catalog.*
import java.io.Serializable

class LiveCatalogFragment : BaseFragment() {

    companion object {

        const val ARG_CATALOG_LIST = "CATALOG_LIST"
        fun newInstance(catalogList: List<Catalog>): LiveCatalogFragment {
            val fragment = LiveCatalogFragment()
            val args = Bundle()
            // The cast requires the caller to pass a List implementation that is Serializable; any
            // other list makes this line throw.
            args.putSerializable(ARG_CATALOG_LIST, catalogList as Serializable)
            fragment.arguments = args
            return fragment
        }
    }

    private val catalogList: List<Catalog> by lazy {
        arguments?.getSerializable(ARG_CATALOG_LIST) as List<Catalog>
    }
    private var onClickCatalogListener: LiveCatalogFragment.OnClickCatalogListener? = null


    interface OnClickCatalogListener {
        fun onCatalogClick(catalog: Catalog)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.t_fragment_live_catalog
    }

    override fun initListeners() {


    }

    override fun initData() {
        rv_live_catalog.layoutManager = LinearLayoutManager(context)
        val catalogAdapter = LiveCatalogAdapter(catalogList)

        catalogAdapter.setOnItemClickListener { adapter, view, position ->
            for (catalog in catalogList) {
                catalog.isChecked = false
            }
            val selectedCatalog = catalogList[position]
            selectedCatalog.isChecked = true
            catalogAdapter.notifyDataSetChanged()
            onClickCatalogListener?.onCatalogClick(selectedCatalog)
        }
        rv_live_catalog.adapter = catalogAdapter

    }

    override fun loadData() {

    }

    fun setOnClickCatalogListener(onClickCatalogListener: LiveCatalogFragment.OnClickCatalogListener): LiveCatalogFragment {
        this.onClickCatalogListener = onClickCatalogListener
        return this
    }
}
