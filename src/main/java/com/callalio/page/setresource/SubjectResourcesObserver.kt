/*
 * Receives each page of subject resources and fits it into SubjectContentsFragment's list. Page 1
 * rebuilds the list and empties old documents first. After that, resources go either into the
 * single id-0 item or to their catalogs through refreshResource.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SubjectResourcesBean
import kotlinx.android.synthetic.main.fragment_subject_contents.*

internal class SubjectResourcesObserver(private val fragment: SubjectContentsFragment) : Observer<RetrofitBaseBean<SubjectResourcesBean>> {

    override fun onChanged(it: RetrofitBaseBean<SubjectResourcesBean>) {
        // Both indicators stop before the success check, so a failed request also ends loading.
        fragment.set_refresh_layout.finishLoadMore()
        fragment.set_refresh_layout.finishRefresh()
        if (it.isSuccess) {
            it.data?.run {
                // resetContents runs before clearResources so the rebuilt catalogs and their
                // shared document lists start empty, and page 1 replaces the old resources instead
                // of adding to them.
                if (fragment.pageIndex == 1) {
                    fragment.resetContents()
                    fragment.clearResources(fragment.contentsFeatureList)
                }
                if (this.result.isNotEmpty()) {
                    // An id of 0 on the first item, as on the placeholder from resetContents, puts
                    // the whole page straight into that item without searching.
                    if (fragment.contentsFeatureList[0].catalogId == 0) {
                        if (fragment.contentsFeatureList[0].documents == null) {
                            fragment.contentsFeatureList[0].documents = mutableListOf()
                        }
                        fragment.contentsFeatureList[0].documents?.addAll(this.result)
                    } else {
                        for (resource in this.result) {
                            // Clears a flag left from an earlier placement so that refreshResource
                            // does not skip the resource.
                            resource.finished = false
                            fragment.refreshResource(resource, fragment.contentsFeatureList)
                        }
                    }
                    // Only a non-empty page moves to the next index, so an empty page is asked for
                    // again next time.
                    fragment.pageIndex++
                }
                // Runs even when the page is empty, so a rebuilt page 1 still gets drawn.
                fragment.contentsFeatureAdapter.notifyDataSetChanged()
            }
        }
    }

}
