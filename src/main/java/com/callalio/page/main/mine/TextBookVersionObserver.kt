/*
 * Fills MineTextBookActivity's version list from a result and marks selection at two levels: the
 * version whose id equals selectedVersionId and, inside each version, the textbook whose id equals
 * selectedTextBookId. It then refreshes the adapter and scrolls the version list to the selected
 * version. Failed results and null data change nothing.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.TextBookVersionBean

class TextBookVersionObserver(private val activity: MineTextBookActivity):Observer<RetrofitBaseBean<List<TextBookVersionBean>>> {
    override fun onChanged(t: RetrofitBaseBean<List<TextBookVersionBean>>) {
        if(t.isSuccess) {
            t.data?.let {
                activity.textBooksList.clear()
                activity.textBooksList.addAll(it)

                // Stays 0 when no version matches, so the list then shows from its start.
                var selectPosition = 0
                activity.textBooksList.forEach {textbook ->
                    textbook.isSelected = textbook.id == activity.selectedVersionId
                    if(textbook.id == activity.selectedVersionId) {
                        selectPosition = activity.textBooksList.indexOf(textbook)
                    }
                    // Textbooks are checked in every version, not only the selected one, so a
                    // textbook id found under another version is marked too.
                    textbook.textbooks.forEach {
                        it.isSelected = it.id == activity.selectedTextBookId
                    }
                }
                activity.textBookAdapter.notifyDataSetChanged()
                (activity.findViewById<RecyclerView>(R.id.version_recycler).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(selectPosition, 0)
            }
        }
    }
}
