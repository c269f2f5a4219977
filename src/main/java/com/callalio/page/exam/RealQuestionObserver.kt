/*
 * Sets up both lists of the question fragment once question data arrives. The results are appended
 * to realQuestionList. The area grid gets a WrapGridLayoutManager, a span lookup and the area
 * adapter, and the questions list gets a vertical LinearLayoutManager and its adapter, which
 * AreaItemClickListener relies on when scrolling.
 */
package com.callalio.page.exam

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.callalio.bean.RealQuestionBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.view.WrapGridLayoutManager

internal class RealQuestionObserver(val fragment: RealQuestionFragment) : Observer<RetrofitBaseBean<List<RealQuestionBean>>> {

    override fun onChanged(bean: RetrofitBaseBean<List<RealQuestionBean>>) {
        // A failed response or null data leaves both lists untouched.
        if (bean.isSuccess && bean.data != null) {
            bean.data?.apply {
                // The data has to be in realQuestionList before the span lookup runs, because
                // AreaSpanSizeLookup indexes that list by position.
                fragment.realQuestionList.addAll(this)
                this.let {

                    // If the fragment has no context, the let yields null and the grid gets no
                    // layout manager.
                    fragment.requireView().findViewById<RecyclerView>(R.id.area_recycler).layoutManager =
                        fragment.context?.let {
                            WrapGridLayoutManager(it, 120)
                        }
                    fragment.areaAdapter
                        .setSpanSizeLookup(AreaSpanSizeLookup(this@RealQuestionObserver, bean))
                    fragment.requireView().findViewById<RecyclerView>(R.id.area_recycler).adapter =
                        fragment.areaAdapter
                    fragment.areaAdapter.notifyDataSetChanged()

                    // Each lookup goes through requireView, which throws if the fragment's view no
                    // longer exists.
                    fragment.requireView().findViewById<RecyclerView>(R.id.real_questions_recycler).layoutManager =
                        LinearLayoutManager(fragment.context).apply {
                            orientation = LinearLayoutManager.VERTICAL
                        }
                    fragment.requireView().findViewById<RecyclerView>(R.id.real_questions_recycler).adapter =
                        fragment.realQuestionAdapter
                    fragment.realQuestionAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
